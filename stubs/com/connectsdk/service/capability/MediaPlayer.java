// Stand-in for the Connect SDK (com.connectsdk, a TV control library): sends media to the TV.
package com.connectsdk.service.capability;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

/**
 * Only part of the SDK's MediaPlayer: closeMedia is missing, though the Close capability name is
 * declared.
 */
public interface MediaPlayer extends CapabilityMethods {
    String Any = "MediaPlayer.Any";
    String Play_Video = "MediaPlayer.Play.Video";
    String Close = "MediaPlayer.Close";

    void displayImage(MediaInfo mediaInfo, LaunchListener listener);

    void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener);

    interface LaunchListener extends ResponseListener<MediaLaunchObject> {
    }

    class MediaLaunchObject {
        public LaunchSession launchSession;
        public MediaControl mediaControl;

        public MediaLaunchObject(LaunchSession launchSession, MediaControl mediaControl) {
            this.launchSession = launchSession;
            this.mediaControl = mediaControl;
        }
    }
}
