/*
 * Immutable value for one TV row: the discovered device, a possibly absent paired service and
 * three strings, with equality over all five fields.
 */
package app.models;

import com.connectsdk.device.ConnectableDevice;
import com.samsung.multiscreen.Service;

import java.util.Objects;

/** One row of the TV list: a Connect SDK device, its SmartView service if paired, and its label. */
public class TvListItem {
    private final ConnectableDevice device;
    private final Service tv;
    private final String name;
    private final String address;
    private final String service;

    public TvListItem(ConnectableDevice device, Service tv, String name, String address, String service) {
        this.device = device;
        this.tv = tv;
        this.name = name;
        this.address = address;
        this.service = service;
    }

    public ConnectableDevice getDevice() {
        return device;
    }

    public Service getTv() {
        return tv;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getService() {
        return service;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null and accepts subclasses; the device and the service compare
        // through their own equals.
        if (!(o instanceof TvListItem)) return false;
        TvListItem other = (TvListItem) o;
        // Objects.equals treats two nulls as equal, so rows without a paired service still match
        // when the other fields agree.
        return Objects.equals(device, other.device) && Objects.equals(tv, other.tv)
                && Objects.equals(name, other.name) && Objects.equals(address, other.address)
                && Objects.equals(service, other.service);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal rows always give equal hash
        // codes.
        return Objects.hash(device, tv, name, address, service);
    }
}
