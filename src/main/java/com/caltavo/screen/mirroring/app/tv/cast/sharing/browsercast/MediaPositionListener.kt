/*
 * Receives position updates from the casting service. Only while the browser reports a connection
 * does it store the latest position in the shared long ref, move the seek bar and position text,
 * show the controls and hand the position to the browser's session state.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.browsercast

import android.util.Log
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ScreencastState
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError
import kotlin.jvm.internal.Ref

/** Listens to playback position updates from the casting service and updates the UI. */
internal class MediaPositionListener(
    private val lastPosition: Ref.LongRef,
    private val browser: ActivityVideoCastWebBrowser,
) : MediaControl.PositionListener {

    override fun onSuccess(currentPosition: Long) {
        // The seek bar takes an Int, so the Long position is narrowed with toInt before it is
        // logged and shown.
        val updatedPosition = currentPosition.toInt()
        Log.d("progressTest", "position : $updatedPosition")
        val castSessionState = ActivityVideoCastWebBrowser
        if (castSessionState.isConnected()) {
            lastPosition.element = currentPosition
            ActivityVideoCastWebBrowser.binding(browser).seekBar.progress = updatedPosition
            ActivityVideoCastWebBrowser.binding(browser).positionText.text =
                ScreencastState.formatDuration(currentPosition.toDouble())
            browser.setControlsVisible(true)
            castSessionState.updatePosition(currentPosition.toDouble())
        }
    }

    override fun onError(error: ServiceCommandError?) {
        Log.d("progressTest", "duration error : $error")
    }
}
