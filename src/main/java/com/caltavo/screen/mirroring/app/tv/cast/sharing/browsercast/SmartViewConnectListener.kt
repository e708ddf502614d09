/*
 * Handles the result of a SmartView connection attempt. Success marks the browser session
 * connected and not busy, while an error only hides the dialog and leaves both flags untouched.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.browsercast

import android.util.Log
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ScreencastState
import com.samsung.multiscreen.Error
import com.samsung.multiscreen.Result

/** Listens to SmartView connection results. */
internal class SmartViewConnectListener : Result<Boolean?> {

    override fun onSuccess(result: Boolean?) {
        Log.d("smartViewTest", "onSuccess")
        val castSessionState = ActivityVideoCastWebBrowser
        castSessionState.setConnected(true)
        castSessionState.setBusy(false)
    }

    override fun onError(error: Error?) {
        Log.d("smartViewTest", "onError : ${error?.message}")
        ScreencastState.hideDialog()
    }
}
