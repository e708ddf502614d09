// Stand-in for Samsung's SmartView SDK (com.samsung.multiscreen, TV discovery and playback): reports
// the TVs whose setting entry lists "SmartView" (none without the setting), on the main thread.
package com.samsung.multiscreen;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.service.DeviceService;

import java.util.HashSet;
import java.util.Set;

/**
 * setOnServiceLostListener ignores its listener, so no TV is ever reported lost, whereas the SDK's
 * search calls it when a found service goes away.
 */
public class Search {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<DeviceService> found = new HashSet<>();
    private OnServiceFoundListener foundListener;
    private boolean searching;

    public interface OnServiceFoundListener {
        void onFound(Service service);
    }

    public interface OnServiceLostListener {
        void onLost(Service service);
    }

    public void setOnServiceFoundListener(OnServiceFoundListener listener) {
        foundListener = listener;
    }

    public void setOnServiceLostListener(OnServiceLostListener listener) {
    }

    public void start() {
        if (searching) return;
        searching = true;
        main.post(() -> {
            if (!searching) return;
            for (DeviceService tv : DeviceService.configured()) {
                if (tv.hasService(DeviceService.SMART_VIEW) && found.add(tv) && foundListener != null) {
                    foundListener.onFound(new Service(tv));
                }
            }
        });
    }

    public void stop() {
        searching = false;
        main.removeCallbacksAndMessages(null);
    }
}
