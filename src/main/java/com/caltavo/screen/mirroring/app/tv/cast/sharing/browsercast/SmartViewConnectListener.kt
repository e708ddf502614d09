package com.caltavo.screen.mirroring.app.tv.cast.sharing.browsercast

import android.util.Log
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ScreencastState
import n8.g_2
import n8.n_2

/** Listens to SmartView connection results. */
internal class SmartViewConnectListener : n_2<Boolean?> {

    /**
     * The Boolean payload is ignored; any success marks the session connected and not busy.
     */
    override fun onSuccess(s: Boolean?) {
        Log.d("smartViewTest", "onSuccess")
        val castSessionState = ActivityVideoCastWebBrowser
        castSessionState.setConnected(true)
        castSessionState.setBusy(false)
    }

    /**
     * On failure, the connected and busy flags are left as they were.
     */
    override fun b(error: g_2?) {
        Log.d("smartViewTest", "onError : ${error?.h()}")
        ScreencastState.hideDialog()
    }
}
