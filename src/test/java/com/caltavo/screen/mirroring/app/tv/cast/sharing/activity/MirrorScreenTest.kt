/*
 * Tests the mirror screen with two shadows installed through @Config. Capture consent with
 * RESULT_OK yields a projection whose callback registration, display creation and stop do nothing,
 * so the mirroring path runs without a real display. open() builds ScreenMirror and waits for its
 * pager, webPage() switches to the web-cast page and returns its toggle, and get() makes a plain
 * HTTP request on loopback. Tests cover the miracast settings button, a paid start and stop of
 * MirrorStreamService with real HTTP serving, the paywall for unpaid users, and a webcast intent
 * delivered to the running screen.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.hardware.display.VirtualDisplay
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Surface
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.base.PrefsManager
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens.ActivityPremiumUZ
import com.caltavo.screen.mirroring.app.tv.cast.sharing.remotemirrorcast.service.MirrorStreamService
import navigation.MirrorNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import settings.AppSettings
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.time.Duration

/** The system's screen-capture consent, granted: a projection whose display the test does not draw. */
@Implements(MediaProjectionManager::class)
class ShadowGrantedProjectionManager {
    /**
     * Any result code other than RESULT_OK gives null, as a refused consent would.
     */
    @Implementation
    fun getMediaProjection(resultCode: Int, resultData: Intent): MediaProjection? =
        if (resultCode == Activity.RESULT_OK) Shadow.newInstanceOf(MediaProjection::class.java) else null
}

/**
 * Replaces MediaProjection's callback registration, display creation and stop with no-ops, so the
 * code under test gets a null VirtualDisplay and has nothing to tear down.
 */
@Implements(MediaProjection::class)
class ShadowTestProjection {
    @Implementation
    fun registerCallback(callback: MediaProjection.Callback, handler: Handler?) {}

    @Implementation
    fun createVirtualDisplay(
        name: String, width: Int, height: Int, dpi: Int, flags: Int, surface: Surface?,
        callback: VirtualDisplay.Callback?, handler: Handler?,
    ): VirtualDisplay? = null

    @Implementation
    fun stop() {}
}

/**
 * Both shadows apply to every test in this class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGrantedProjectionManager::class, ShadowTestProjection::class])
class MirrorScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun unpay() {
        // The purchase flag is cleared so the paid test does not unlock later tests.
        PrefsManager.getInstance(app).setLifetimePurchased(false)
    }

    /**
     * Advances the main looper by the given time; with 0 it runs only the tasks already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun open(intent: Intent = Intent(app, ScreenMirror::class.java)): ActivityController<ScreenMirror> {
        val controller = Robolectric.buildActivity(ScreenMirror::class.java, intent).setup()
        val pager = controller.get().findViewById<ViewPager2>(R.id.viewPager)
        // The pager adapter arrives after background work. This polls up to 100 times, sleeping 10
        // ms and draining the looper each time (about one second at most), then gives 500 ms more
        // of looper time.
        repeat(100) { if (pager.adapter == null) { Thread.sleep(10); idle() } }
        idle(500)
        return controller
    }

    private fun webPage(activity: ScreenMirror): TextView {
        activity.findViewById<View>(R.id.webcastButton).performClick()
        // One second of looper time lets the page switch finish and its toggle appear.
        idle(1000)
        return activity.findViewById(R.id.btn_mirror_toggle)
    }

    private fun get(port: Int): Int {
        val connection = URL("http://127.0.0.1:$port/").openConnection() as HttpURLConnection
        // Two-second timeouts keep a stuck server from hanging the test. A closed port surfaces as
        // ConnectException from responseCode.
        connection.connectTimeout = 2000
        connection.readTimeout = 2000
        return try { connection.responseCode } finally { connection.disconnect() }
    }

    @Test
    fun miracastTopButtonOpensTheFirstSettingsScreenThatExists() {
        val activity = open().get()
        // Activity checks are off by default, so the first candidate intent counts as started even
        // though nothing resolves it.
        activity.findViewById<View>(R.id.topButton).performClick()
        assertEquals("android.settings.WIFI_DISPLAY_SETTINGS", shadowOf(activity).nextStartedActivity.action)

        // Now only resolvable intents start, and only the cast settings intent is registered. The
        // button therefore skips the wifi display action and uses ACTION_CAST_SETTINGS.
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Settings.ACTION_CAST_SETTINGS),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "settings"; name = "Cast" } }
        )
        activity.findViewById<View>(R.id.topButton).performClick()
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun paidStartServesTheScreenOverHttpAndStopEndsIt() {
        // Borrows a free port by opening and closing a socket, then stores it as the server port
        // setting that the served-over-HTTP check relies on.
        val port = ServerSocket(0).use { it.localPort }
        app.getSharedPreferences(AppSettings.FILE, 0).edit().putInt(AppSettings.KEY_SERVER_PORT, port).commit()
        PrefsManager.getInstance(app).setLifetimePurchased(true)
        val activity = open().get()
        val toggle = webPage(activity)
        assertEquals(app.getString(R.string.start_mirroring), toggle.text)

        toggle.performClick()
        // The toggle asks for capture consent through startActivityForResult with the navigator's
        // request code. receiveResult delivers RESULT_OK, which the shadow manager turns into a
        // projection.
        val consent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MirrorNavigator.Start.REQUEST_CODE, consent.requestCode)
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, Intent())
        val start = shadowOf(app).nextStartedService
        assertEquals(MirrorStreamService.ACTION_START, start.action)
        // Robolectric does not run started services on its own, so the start intent is replayed by
        // hand into a real service instance.
        val service = Robolectric.buildService(MirrorStreamService::class.java, start).create().startCommand(0, 1).get()
        idle()

        // A 200 from the stored port shows the HTTP server is up.
        assertEquals(200, get(port))
        assertEquals(app.getString(R.string.stop_mirroring), toggle.text)
        assertTrue(MirrorStreamService.serviceState.value.isStreaming)

        toggle.performClick()
        val stop = shadowOf(app).nextStartedService
        assertEquals(MirrorStreamService.ACTION_STOP, stop.action)
        // The stop intent is also delivered by hand, with start id 2.
        service.onStartCommand(stop, 0, 2)
        idle()
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(app.getString(R.string.start_mirroring), toggle.text)
        // After stopping, the port refuses connections, so the server has closed.
        assertTrue(runCatching { get(port) }.exceptionOrNull() is ConnectException)
    }

    @Test
    fun unpaidStartOpensThePaywallAndStartsNothing() {
        val activity = open().get()
        webPage(activity).performClick()
        // An unpaid tap opens ActivityPremiumUZ, and the service state stays not streaming.
        assertEquals(ActivityPremiumUZ::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(MirrorStreamService.serviceState.value.isStreaming)
    }

    @Test
    fun webcastIntentTurnsToTheWebPageWithoutRestartingTheScreen() {
        val controller = open()
        // newIntent delivers the webcast intent to the activity that is already running, so the
        // same instance handles it.
        controller.newIntent(MirrorNavigator.Webcast.intent(app))
        idle(1000)
        // Page 1 is the web page, and no started activity shows the screen was not relaunched.
        assertEquals(1, controller.get().findViewById<ViewPager2>(R.id.viewPager).currentItem)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }
}
