// Stand-in for the Connect SDK (com.connectsdk, a TV control library): the TV's volume, 0 to 1.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface VolumeControl extends CapabilityMethods {
    String Volume_Get = "VolumeControl.Get";
    String Volume_Set = "VolumeControl.Set";
    String Volume_Up_Down = "VolumeControl.UpDown";

    void setVolume(float volume, ResponseListener<Object> listener);

    void getVolume(VolumeListener listener);

    interface VolumeListener extends ResponseListener<Float> {
    }
}
