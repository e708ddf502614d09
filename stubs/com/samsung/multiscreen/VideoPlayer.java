// Stand-in for Samsung's SmartView SDK (com.samsung.multiscreen, TV discovery and playback): the
// TV's video player; it fetches the content URL it is given (see the Connect SDK stand-in's
// DeviceService) and reports to the Result on the main thread.
package com.samsung.multiscreen;

import android.net.Uri;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

public class VideoPlayer {
    private final DeviceService tv;

    VideoPlayer(DeviceService tv) {
        this.tv = tv;
    }

    public void playContent(Uri contentUrl, String title, Uri thumbnailUrl, Result<Boolean> result) {
        tv.load(contentUrl.toString(), false, false, new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (result != null) result.onSuccess(true);
            }

            @Override
            public void onError(ServiceCommandError error) {
                if (result != null) result.onError(new Error(error.getMessage()));
            }
        });
    }
}
