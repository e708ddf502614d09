/*
 * Handles position replies from the receiver's MediaControl. When the screen companion reports
 * isReady, it stores the position in the shared LongRef and pushes it into the seek bar, the
 * position text, the progress view and the companion's stored position. Otherwise it only logs.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting

import android.util.Log
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError
import kotlin.jvm.internal.Ref

internal class PlaybackPositionListener(
    private val positionRef: Ref.LongRef,
    private val screen: ActivityVideoCastingScreen,
) : MediaControl.PositionListener {
    fun updatePosition(currentPosition: Long) {
        val position = currentPosition.toInt()
        Log.d("progressTest", "position : $position")
        val playback = ActivityVideoCastingScreen.Companion
        if (playback.isReady) {
            positionRef.element = currentPosition
            ActivityVideoCastingScreen.binding(screen).seekBar.progress = position
            ActivityVideoCastingScreen.binding(screen).positionText.setText(ScreencastState.formatDuration(currentPosition.toDouble()))
            screen.showProgress(true)
            playback.setPosition(currentPosition.toDouble())
        }
        Log.d("progressTest", "position : $currentPosition")
        Log.d(
            "progressTest",
            "totalDuration : ${playback.getTotalDuration()}"
        )
        // Compares the Int position with the total duration, also cut to Int. A match only logs
        // and changes no state.
        if (position == playback.getTotalDuration().toInt()) {
            Log.d("progressTest", "************* FINISHED ************")
        }
    }

    override fun onError(e: ServiceCommandError?) {
        Log.d("progressTest", "duration error : $e")
    }

    override fun onSuccess(currentPosition: Long) = updatePosition(currentPosition)
}
