/*
 * Handles the current-volume reply for volume up. It raises the screen's volume step by 0.01 and
 * asks the connected device's VolumeControl to apply the result, with VolumeUpResponseListener
 * receiving the reply.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting

import android.util.Log
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.command.ServiceCommandError

internal class VolumeUpListener(
    private val screen: ActivityVideoCastingScreen,
) : VolumeControl.VolumeListener {
    fun increaseVolume(volume: Float) {
        screen.setVolumeStep(screen.getVolumeStep() + 0.01)
        Log.d("volumeTest", "increase : ${screen.getVolumeStep()}")
        val connectableDevice = ScreencastState.getConnectedDevice()
        if (connectableDevice != null) {
            val volumeControl = connectableDevice.getVolumeControl()
            if (volumeControl != null) {
                // Sends the step plus the absolute current volume: a step of 0.02 and a volume of
                // 0.3 give 0.32. Nothing is sent without a connected device or volume control.
                volumeControl.setVolume(
                    (screen.getVolumeStep() + Math.abs(volume)).toFloat(),
                    VolumeUpResponseListener()
                )
            }
        }
    }

    override fun onError(e: ServiceCommandError?) {
        Log.d("volumeTest", "get volume failed")
    }

    override fun onSuccess(volume: Float) = increaseVolume(volume)
}
