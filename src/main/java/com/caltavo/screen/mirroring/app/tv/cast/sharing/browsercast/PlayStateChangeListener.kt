/*
 * Maps play-state reports from the casting service onto the shared progress dialog. Buffering
 * shows it over the browser, while idle, playing, paused, finished and any error hide it.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.browsercast

import android.util.Log
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ScreencastState
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError

/** Listens to play-state changes from the screen-casting service. */
internal class PlayStateChangeListener(private val browser: ActivityVideoCastWebBrowser) :
    MediaControl.PlayStateListener {

    override fun onSuccess(status: MediaControl.PlayStateStatus?) {
        Log.d("stateTest", "state : $status")
        when (status) {
            MediaControl.PlayStateStatus.Idle -> ScreencastState.hideDialog()
            MediaControl.PlayStateStatus.Buffering -> ScreencastState.showDialog(browser, true)
            MediaControl.PlayStateStatus.Playing -> ScreencastState.hideDialog()
            MediaControl.PlayStateStatus.Paused -> ScreencastState.hideDialog()
            // Unknown leaves the dialog as it is, so a dialog shown during buffering stays up
            // until a later known state or an error arrives.
            MediaControl.PlayStateStatus.Unknown -> Unit
            MediaControl.PlayStateStatus.Finished -> ScreencastState.hideDialog()
            // The status parameter is nullable, so null needs its own branch for the when to stay
            // exhaustive, and it only logs.
            null -> Log.d("stateTest", "null ")
        }
    }

    override fun onError(error: ServiceCommandError?) {
        Log.d("stateTest", "state onError : ${error?.message}")
        ScreencastState.hideDialog()
    }
}
