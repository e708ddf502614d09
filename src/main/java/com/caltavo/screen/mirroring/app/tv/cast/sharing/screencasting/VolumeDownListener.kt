/*
 * Lowers volume in two steps. This listener receives the current volume and shrinks the screen's
 * shared volume step by 0.01. It then sends a new volume to the connected device, whose reply goes
 * to VolumeDownResponseListener.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting

import android.util.Log
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.command.ServiceCommandError

internal class VolumeDownListener(
    private val screen: ActivityVideoCastingScreen,
) : VolumeControl.VolumeListener {
    override fun onSuccess(volume: Float?) {
        if (volume != null) {
            screen.setVolumeStep(screen.getVolumeStep() - 0.01)
            Log.d("volumeTest", "decrease : ${screen.getVolumeStep()}")
            val connectableDevice = ScreencastState.getConnectedDevice()
            if (connectableDevice != null) {
                val volumeControl = connectableDevice.getVolumeControl()
                if (volumeControl != null) {
                    // Sends the step plus the absolute current volume: if the step is -0.01 and
                    // the volume is 0.5, it sends 0.49. A null volume, device or control sends
                    // nothing.
                    volumeControl.setVolume(
                        (screen.getVolumeStep() + Math.abs(volume)).toFloat(),
                        VolumeDownResponseListener()
                    )
                }
            }
        }
    }

    override fun onError(e: ServiceCommandError?) {}
}
