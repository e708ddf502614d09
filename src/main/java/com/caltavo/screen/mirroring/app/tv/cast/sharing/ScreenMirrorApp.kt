package com.caltavo.screen.mirroring.app.tv.cast.sharing

import F6.f_2
import app.connection.ConnectionStateRepository
import com.caltavo.screen.mirroring.app.tv.cast.sharing.ads.AppOpenManager

class ScreenMirrorApp : s3.a_2() {

    /** [getReadyInstance] is only set once the [AppOpenManager] has been created. */
    companion object {
        private lateinit var instance_: ScreenMirrorApp
        private var createdInstance: ScreenMirrorApp? = null
        private var readyInstance: ScreenMirrorApp? = null

        /**
         * Throws if called before onCreate has run, because instance_ is lateinit.
         */
        fun getInstance(): ScreenMirrorApp = instance_
        fun getReadyInstance(): ScreenMirrorApp? = readyInstance
    }

    var appOpenManager: AppOpenManager? = null

    override fun onCreate() {
        super.onCreate()
        createdInstance = this
        instance_ = this

        // A failure here stops the remaining start-up work.
        try {
            f_2.q(this)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // A failure here is ignored and start-up goes on.
        try {
            ConnectionStateRepository.initialize(this)
        } catch (e: Exception) {
        }

        try {
            // readyInstance is set only if the AppOpenManager constructor returns; if it throws,
            // both stay null.
            appOpenManager = AppOpenManager(this)
            readyInstance = this
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
