/*
 * Runs process-wide start-up when the application is created: it records the instance, initializes
 * Firebase, then the connection state repository and Koin, and finally builds the AppOpenManager.
 * If Firebase initialization throws, every later step is skipped, so appOpenManager and
 * readyInstance stay null.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing

import com.google.firebase.FirebaseApp
import app.connection.ConnectionStateRepository
import com.caltavo.screen.mirroring.app.tv.cast.sharing.ads.AppOpenManager

class ScreenMirrorApp : android.app.Application() {

    /** [readyInstance] is only set once the [AppOpenManager] has been created. */
    companion object {
        private lateinit var instance_: ScreenMirrorApp
        private var createdInstance: ScreenMirrorApp? = null
        var readyInstance: ScreenMirrorApp? = null
            private set

        /**
         * Reading instance before onCreate has assigned instance_ throws
         * UninitializedPropertyAccessException, because the backing property is lateinit.
         */
        val instance: ScreenMirrorApp get() = instance_
    }

    var appOpenManager: AppOpenManager? = null

    override fun onCreate() {
        super.onCreate()
        createdInstance = this
        instance_ = this

        // A failure here stops the remaining start-up work.
        try {
            FirebaseApp.initializeApp(this)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // Errors from the connection repository are swallowed, so Koin and the AppOpenManager
        // still start.
        try {
            ConnectionStateRepository.initialize(this)
        } catch (e: Exception) {
        }
        settings.startAppKoin(this)

        try {
            appOpenManager = AppOpenManager(this)
            readyInstance = this
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
