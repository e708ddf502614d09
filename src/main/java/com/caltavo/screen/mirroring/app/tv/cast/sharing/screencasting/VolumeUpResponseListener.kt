/*
 * Response listener for the volume-up set command. It only logs success or failure under the
 * volumeTest tag and leaves the volume step unchanged.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting

import android.util.Log
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

internal class VolumeUpResponseListener : ResponseListener<Any> {
    override fun onError(e: ServiceCommandError?) {
        Log.d("volumeTest", "increased failed")
    }

    override fun onSuccess(response: Any?) {
        Log.d("volumeTest", "increased successfully")
    }
}
