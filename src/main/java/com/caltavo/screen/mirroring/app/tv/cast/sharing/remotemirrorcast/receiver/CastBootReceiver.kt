/*
 * Handles boot broadcasts. Each received intent first blocks on the first value of the app-enabled
 * settings flow. Then a normal or quick-boot action starts the app through the navigator's boot
 * launcher.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.remotemirrorcast.receiver

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import navigation.MirrorNavigator
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools
import settings.AppSettings

class CastBootReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Resolved from the Koin container on first access, so no lookup happens until onReceive reads
     * it.
     */
    private val appSettingsLazy: Lazy<AppSettings> = lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get(AppSettings::class, null, null)
    }

    private val appSettings: AppSettings get() = appSettingsLazy.value

    override fun onReceive(context: Context, intent: Intent) {
        // Ends the process when the flag read from the settings flow is false
        if (runBlocking { !appSettings.appEnabled().first() }) Runtime.getRuntime().exit(0)
        // The check runs only after the enabled check has passed, and any other action is ignored.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED ||
            intent.action == "android.intent.action.QUICKBOOT_POWERON"
        ) {
            MirrorNavigator.BootLauncher.instance.launch(context)
        }
    }

}
