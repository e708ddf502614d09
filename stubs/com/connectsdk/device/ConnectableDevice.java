// Stand-in for the Connect SDK (com.connectsdk, a TV control library): a TV found by discovery,
// offering the capabilities of its DeviceService. Connection events run on the main thread.
package com.connectsdk.device;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.CapabilityMethods;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Capabilities come from casting the one DeviceService, so getCapability returns that object or
 * null.
 */
public class ConnectableDevice {
    private final DeviceService service;
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected;

    public ConnectableDevice(DeviceService service) {
        this.service = service;
    }

    public String getFriendlyName() {
        return service.getName();
    }

    public String getIpAddress() {
        return service.getHost();
    }

    public String getConnectedServiceNames() {
        return service.getServiceNames();
    }

    public boolean isConnected() {
        return connected;
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    /**
     * Connecting always succeeds one main-loop turn later; onConnectionFailed is never called
     * here, while the Connect SDK uses it to report failed connections.
     */
    public void connect() {
        main.post(() -> {
            connected = true;
            for (ConnectableDeviceListener listener : listeners) listener.onDeviceReady(this);
        });
    }

    public void disconnect() {
        connected = false;
        main.post(() -> {
            for (ConnectableDeviceListener listener : listeners) listener.onDeviceDisconnected(this);
        });
    }

    public <T extends CapabilityMethods> T getCapability(Class<T> controllerClass) {
        return controllerClass.isInstance(service) ? controllerClass.cast(service) : null;
    }

    public MediaPlayer getMediaPlayer() {
        return getCapability(MediaPlayer.class);
    }

    public VolumeControl getVolumeControl() {
        return getCapability(VolumeControl.class);
    }
}
