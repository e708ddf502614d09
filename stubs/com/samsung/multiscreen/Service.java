// Stand-in for Samsung's SmartView SDK (com.samsung.multiscreen, TV discovery and playback): a TV
// found by the search, the TV of a setting entry that lists the service "SmartView" (see the
// Connect SDK stand-in's DeviceService).
package com.samsung.multiscreen;

import android.content.Context;

import com.connectsdk.service.DeviceService;

public class Service {
    private final DeviceService tv;

    Service(DeviceService tv) {
        this.tv = tv;
    }

    public static Search search(Context context) {
        return new Search();
    }

    public String getName() {
        return tv.getName();
    }

    public boolean isStandbyService() {
        return false;
    }

    public VideoPlayer createVideoPlayer(String appName) {
        return new VideoPlayer(tv);
    }
}
