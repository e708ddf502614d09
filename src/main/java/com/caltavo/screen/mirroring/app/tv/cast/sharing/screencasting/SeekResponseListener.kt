/*
 * Response listener for seek commands that only logs success or the error under the seekTest tag,
 * without touching UI or state.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting

import android.util.Log
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

internal class SeekResponseListener : ResponseListener<Any> {
    override fun onError(e: ServiceCommandError?) {
        Log.d("seekTest", "error : $e")
    }

    override fun onSuccess(response: Any?) {
        Log.d("seekTest", "onSuccess")
    }
}
