/*
 * Ties a screen's started period to the streaming service's message flow. onStart launches a
 * main-thread coroutine that collects MirrorStreamService.serviceMessages into onServiceMessage,
 * and onStop cancels it, so subclasses receive statuses only while started. onActivityResult
 * completes the screen-capture permission round trip by starting the service in the foreground or
 * by reporting that streaming is off.
 */
package app.base

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.caltavo.screen.mirroring.app.tv.cast.sharing.remotemirrorcast.service.MirrorStreamService
import com.caltavo.screen.mirroring.app.tv.cast.sharing.remotemirrorcast.service.ServiceStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import navigation.MirrorNavigator

/**
 * A screen that shows the streaming service: while started, every [ServiceStatus] the service
 * sends goes to [onServiceMessage]; it also takes the screen-capture permission result that
 * [MirrorNavigator.Start] asks for and starts the service with it.
 */
open class BaseServiceActivity(@LayoutRes layoutId: Int) : BaseActivity() {
    private var messagesJob: Job? = null

    override fun onStart() {
        super.onStart()
        // Each start makes a new MainScope; cancelling the job in onStop ends the collection, and
        // an override of onServiceMessage receives each status on the main thread.
        messagesJob = MainScope().launch {
            MirrorStreamService.serviceMessages.collect { onServiceMessage(it) }
        }
    }

    override fun onStop() {
        messagesJob?.cancel()
        messagesJob = null
        super.onStop()
    }

    open fun onServiceMessage(serviceMessage: ServiceStatus) {
        Log.d(TAG, "onServiceMessage: $serviceMessage")
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are left to the superclass call above.
        if (requestCode != MirrorNavigator.Start.REQUEST_CODE) return
        if (resultCode == Activity.RESULT_OK && data != null) {
            ContextCompat.startForegroundService(
                this, MirrorStreamService.startIntent(this, resultCode, data)
            )
        } else {
            // A refused or data-less result still tells listeners that streaming is off.
            MirrorStreamService.sendState(isStreaming = false)
        }
    }

    private companion object {
        const val TAG = "BaseServiceActivity"
    }
}
