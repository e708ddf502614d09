// Stand-in for the Connect SDK (com.connectsdk, a TV control library): finds the TVs that the
// setting names (see DeviceService; none without it) instead of scanning the network, and reports
// them to its listeners on the main thread.
package com.connectsdk.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.DeviceService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Scanning happens once per start, one main-loop turn later, and never reports updates or
 * removals; a TV added to the setting afterwards appears only after stop and start.
 */
public class DiscoveryManager {
    private static DiscoveryManager instance;

    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<DeviceService, ConnectableDevice> devices = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean started;

    public static synchronized void init(Context context) {
        instance = new DiscoveryManager();
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) throw new Error("Call DiscoveryManager.init(Context) first");
        return instance;
    }

    public void addListener(DiscoveryManagerListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        main.post(this::scan);
    }

    private void scan() {
        if (!started) return;
        for (DeviceService tv : DeviceService.configured()) {
            if (tv.getServiceNames() == null || devices.containsKey(tv)) continue;
            ConnectableDevice device = new ConnectableDevice(tv);
            devices.put(tv, device);
            for (DiscoveryManagerListener listener : listeners) listener.onDeviceAdded(this, device);
        }
    }

    public void stop() {
        started = false;
        main.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stop();
        listeners.clear();
        devices.clear();
    }
}
