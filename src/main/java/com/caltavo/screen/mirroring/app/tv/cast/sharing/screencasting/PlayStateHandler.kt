/*
 * Reacts to Connect SDK play-state callbacks for the casting screen. It shows the dialog while the
 * receiver buffers, and hides it when the state is idle, playing or paused, or when an error comes
 * back. On a finished state it moves the screen's video adapter to the next video.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting

import android.util.Log
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError

internal class PlayStateHandler(
    private val screen: ActivityVideoCastingScreen,
) : MediaControl.PlayStateListener {
    override fun onSuccess(status: MediaControl.PlayStateStatus?) {
        Log.d("stateTest", "state : $status")
        when (status) {
            null -> Log.d("stateTest", "null ")
            // Unknown is ignored, so the dialog keeps whatever state it had.
            MediaControl.PlayStateStatus.Unknown -> {}
            MediaControl.PlayStateStatus.Idle,
            MediaControl.PlayStateStatus.Playing,
            MediaControl.PlayStateStatus.Paused -> ScreencastState.hideDialog()
            MediaControl.PlayStateStatus.Buffering -> ScreencastState.showDialog(screen, true)
            MediaControl.PlayStateStatus.Finished -> {
                ScreencastState.hideDialog()
                val nextIndex = ActivityVideoCastingScreen.currentVideoIndex(screen) + 1
                val videoList = ActivityVideoCastingScreen.videoList(screen)
                // Wraps to the start after the last item: with 3 videos and current index 2,
                // nextIndex is 3, so index 0 is selected.
                val wrappedIndex = if (nextIndex >= videoList.size) 0 else nextIndex
                ActivityVideoCastingScreen.videoAdapter(screen).selectItem(wrappedIndex)
            }
        }
    }

    override fun onError(error: ServiceCommandError?) {
        Log.d("stateTest", "state onError : ${error?.message}")
        ScreencastState.hideDialog()
    }
}
