/*
 * Samsung multiscreen Result callback for a connection attempt. Any success marks the casting
 * screen companion as connected and not busy, whatever the Boolean value is, while an error logs
 * and hides the dialog.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting

import android.util.Log
import com.samsung.multiscreen.Error
import com.samsung.multiscreen.Result

internal class SmartViewConnectListener : Result<Boolean?> {
    fun onConnected(connected: Boolean?) {
        Log.d("smartViewTest", "onSuccess")
        val playback = ActivityVideoCastingScreen.Companion
        playback.setConnected(true)
        playback.setBusy(false)
    }

    override fun onError(error: Error?) {
        Log.d("smartViewTest", "onError : ${error?.message}")
        ScreencastState.hideDialog()
    }

    override fun onSuccess(result: Boolean?) {
        onConnected(result)
    }
}
