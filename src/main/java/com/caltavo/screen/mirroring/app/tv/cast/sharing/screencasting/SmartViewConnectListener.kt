package com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting

import android.util.Log
import n8.g_2
import n8.n_2

internal class SmartViewConnectListener : n_2 {
    /**
     * Marks the session connected and not busy whatever the flag holds, even false or null.
     */
    fun onConnected(connected: Boolean?) {
        Log.d("smartViewTest", "onSuccess")
        val playback = ActivityVideoCastingScreen.Companion
        playback.setConnected(true)
        playback.setBusy(false)
    }

    override fun b(error: g_2?) {
        Log.d("smartViewTest", "onError : ${error?.h()}")
        ScreencastState.hideDialog()
    }

    /**
     * A non-null result that is not a Boolean throws ClassCastException.
     */
    override fun onSuccess(result: Any?) {
        onConnected(result as Boolean?)
    }
}
