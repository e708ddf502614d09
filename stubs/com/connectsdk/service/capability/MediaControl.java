// Stand-in for the Connect SDK (com.connectsdk, a TV control library): controls what the TV plays.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

/**
 * Only part of the SDK's MediaControl: fastForward and rewind, for example, are missing here,
 * though their capability names are kept.
 */
public interface MediaControl extends CapabilityMethods {
    String Play = "MediaControl.Play";
    String Pause = "MediaControl.Pause";
    String FastForward = "MediaControl.FastForward";
    String Rewind = "MediaControl.Rewind";
    String Seek = "MediaControl.Seek";
    String Duration = "MediaControl.Duration";
    String PlayState = "MediaControl.PlayState";
    String Position = "MediaControl.Position";

    enum PlayStateStatus { Unknown, Idle, Playing, Paused, Buffering, Finished }

    void play(ResponseListener<Object> listener);

    void pause(ResponseListener<Object> listener);

    void stop(ResponseListener<Object> listener);

    void seek(long position, ResponseListener<Object> listener);

    void getDuration(DurationListener listener);

    void getPosition(PositionListener listener);

    void getPlayState(PlayStateListener listener);

    interface PlayStateListener extends ResponseListener<PlayStateStatus> {
    }

    interface PositionListener extends ResponseListener<Long> {
    }

    interface DurationListener extends ResponseListener<Long> {
    }
}
