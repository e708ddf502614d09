/*
 * Logs the outcome of a seek command. Neither success nor error changes any state, so a failed
 * seek shows up only in the log.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.browsercast

import android.util.Log
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

/** Listens to seek command responses from the casting service. */
internal class SeekResponseListener : ResponseListener<Any> {

    override fun onSuccess(response: Any?) {
        Log.d("seekTest", "onSuccess")
    }

    override fun onError(e: ServiceCommandError?) {
        Log.d("seekTest", "error : $e")
    }
}
