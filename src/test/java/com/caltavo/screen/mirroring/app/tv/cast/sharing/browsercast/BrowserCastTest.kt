/*
 * End-to-end Robolectric tests of casting a video found on a web page. A local NanoHTTPD server
 * serves a page holding a video tag plus a small MP4, and because the WebView renders nothing, the
 * test plays its part by firing onPageStarted and calling the JavaScript bridge itself. The found
 * link then drives the cast icon, the TV list, the paywall, the casting hub and the remote,
 * against a TV configured through the DeviceService.SETTING property. start() and stop() bracket
 * each test, resetting the static videoUrl, the property, the purchase flag and ScreencastState so
 * that nothing carries into the next test.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.browsercast

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.base.PrefsManager
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens.ActivityPremiumUZ
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ActivityDeviceDiscovery
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ActivityScreenCasting
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ScreencastState
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.MediaControl.PlayStateStatus
import fi.iki.elonen.NanoHTTPD
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BrowserCastTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the shadow of the current main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    // A 10 s MP4 (ftyp, moov/mvhd, media data) and a page that shows it.
    private val clip = ByteArrayOutputStream().also { bytes ->
        DataOutputStream(bytes).use {
            // Each box size counts its own 8-byte header: ftyp is 8 + 4-byte brand + 4-byte
            // version = 16, and moov is 8 + the 28-byte mvhd = 36.
            it.writeInt(16); it.writeBytes("ftypisom"); it.writeInt(0)
            it.writeInt(36); it.writeBytes("moov")
            it.writeInt(28); it.writeBytes("mvhd"); it.writeInt(0); it.writeInt(0); it.writeInt(0)
            // The mvhd timescale of 1000 and duration of 10000 give 10 s, which the remote later
            // shows as a seek bar max of 10000.
            it.writeInt(1000); it.writeInt(10000)
            // mdat is 8 + 2048 zero bytes. The TV must read the whole clip, which is checked
            // through receivedBytes.
            it.writeInt(2056); it.writeBytes("mdat"); it.write(ByteArray(2048))
        }
    }.toByteArray()

    /**
     * Port 0 lets the system pick a free port, read later through listeningPort. Any path other
     * than /clip.mp4 gets the HTML page, so /page.html works.
     */
    private val site = object : NanoHTTPD("127.0.0.1", 0) {
        override fun serve(session: IHTTPSession): Response = if (session.uri == "/clip.mp4") {
            newFixedLengthResponse(Response.Status.OK, "video/mp4", ByteArrayInputStream(clip), clip.size.toLong())
        } else {
            newFixedLengthResponse(Response.Status.OK, "text/html", "<html><body><video src=\"/clip.mp4\" controls></video></body></html>")
        }
    }

    @Before
    fun start() {
        site.start()
        // videoUrl is static, so without this a link found in one test would carry into the next.
        ActivityBrowserCast.videoUrl = ""
    }

    @After
    fun stop() {
        site.stop()
        System.clearProperty(DeviceService.SETTING)
        PrefsManager.getInstance(app).setLifetimePurchased(false)
        ScreencastState.connectedDevice = null
        ScreencastState.castActive = false
    }

    private fun waitFor(condition: () -> Boolean) {
        // Polls for up to 5 s of wall time, sleeping 20 ms and draining the main looper each
        // round, so that work posted from other threads can finish. It fails with "timed out" if
        // the condition never holds.
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idle()
        }
    }

    @Test
    fun videoFoundOnAPageIsCastToTheTvAndControlled() {
        // The TV is configured as name@address; the test keeps configured()[0] so it can read that
        // TV's state, mediaUrl, receivedBytes and volume later.
        System.setProperty(DeviceService.SETTING, "Living Room TV@127.0.0.1")
        val tv = DeviceService.configured()[0]
        val page = "http://127.0.0.1:${site.listeningPort}/page.html"

        val browser = Robolectric.buildActivity(ActivityBrowserCast::class.java).setup().get()
        val input = browser.findViewById<EditText>(R.id.input_field)
        input.setText(page)
        // IME_ACTION_NEXT from the address field makes the browser load the typed URL, which
        // lastLoadedUrl confirms.
        input.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        val webView = browser.findViewById<WebView>(R.id.web_view)
        val web = shadowOf(webView)
        assertEquals(page, web.lastLoadedUrl)

        // Robolectric's WebView renders nothing, so the test plays the engine's part: the page
        // starts, and its play listener reports the video's source through the bridge on the
        // JavaScript thread; the icon changes on the main thread.
        web.webViewClient.onPageStarted(webView, page, null)
        assertEquals(View.VISIBLE, browser.findViewById<View>(R.id.card_one).visibility)
        val src = Regex("src=\"([^\"]+)\"").find(URL(page).readText())!!.groupValues[1]
        val videoUrl = URL(URL(page), src).toString()
        var failure: Throwable? = null
        // The bridge is called on its own thread, as a WebView would call it. Any throw is kept
        // and asserted to be null after join.
        Thread {
            try {
                (web.getJavascriptInterface("Android") as ActivityBrowserCast.VideoLinkBridge).processVideoLinks(videoUrl)
            } catch (t: Throwable) {
                failure = t
            }
        }.apply { start(); join() }
        assertNull(failure)
        val castIcon = browser.findViewById<ImageView>(R.id.copy_icon)
        // Right after the bridge call the icon is unchanged; it shows the active drawable only
        // once the looper idles, so the bridge posts the change to the main thread.
        assertEquals(R.drawable.cast_icon, shadowOf(castIcon.drawable).createdFromResId)
        looper.idle()
        assertEquals(R.drawable.cast_icon_active, shadowOf(castIcon.drawable).createdFromResId)

        // No TV yet: the TV list opens, where an unpaid choice meets the paywall and a purchase
        // made there opens casting.
        castIcon.performClick()
        val discoveryIntent = shadowOf(browser).nextStartedActivity
        assertEquals(ActivityDeviceDiscovery::class.java.name, discoveryIntent.component!!.className)
        // The controller is kept so that discovery can be paused and resumed after the purchase.
        val discoveryController = Robolectric.buildActivity(ActivityDeviceDiscovery::class.java, discoveryIntent).setup()
        val discovery = discoveryController.get()
        looper.idleFor(Duration.ofSeconds(3))
        discovery.findViewById<RecyclerView>(R.id.content_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(ActivityPremiumUZ::class.java.name, shadowOf(discovery).nextStartedActivity.component!!.className)
        // Buying while the paywall is open, followed by pause and resume of discovery, makes
        // discovery go on to the casting hub.
        PrefsManager.getInstance(app).setLifetimePurchased(true)
        discoveryController.pause().resume()
        val hubIntent = shadowOf(discovery).nextStartedActivity
        assertEquals(ActivityScreenCasting::class.java.name, hubIntent.component!!.className)
        Robolectric.buildActivity(ActivityScreenCasting::class.java, hubIntent).setup()
        assertTrue(ScreencastState.connectedDevice!!.isConnected)

        // A fresh browser that loaded no page still passes the found link as videoURL, which
        // relies on the static videoUrl set during the bridge call. With a TV now connected, the
        // icon opens the remote.
        val again = Robolectric.buildActivity(ActivityBrowserCast::class.java).setup().get()
        again.findViewById<View>(R.id.copy_icon).performClick()
        val remoteIntent = shadowOf(again).nextStartedActivity
        assertEquals(videoUrl, remoteIntent.getStringExtra("videoURL"))

        val remote = Robolectric.buildActivity(ActivityVideoCastWebBrowser::class.java, remoteIntent).setup().get()
        // The TV fetches the clip over HTTP from the test server, so the test polls until it
        // plays. A receivedBytes equal to clip.size shows the whole file was read.
        waitFor { tv.state == PlayStateStatus.Playing }
        assertEquals(videoUrl, tv.mediaUrl)
        assertEquals(clip.size.toLong(), tv.receivedBytes)

        looper.idleFor(Duration.ofSeconds(1))
        val seekBar = remote.findViewById<SeekBar>(R.id.cast_remote_seek)
        assertEquals(10000, seekBar.max)
        assertEquals(View.VISIBLE, remote.findViewById<View>(R.id.cast_remote_progress).visibility)
        remote.findViewById<View>(R.id.cast_remote_play_pause).performClick()
        assertEquals(PlayStateStatus.Paused, tv.state)
        seekBar.progress = 3000
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        // The seek is applied only when tracking stops, hence the direct onStopTrackingTouch call
        // with progress 3000.
        assertEquals(3000L, tv.positionMillis)
        val volume = tv.volumeLevel
        remote.findViewById<View>(R.id.cast_remote_volume_down).performClick()
        looper.idle()
        // Volume down lowers the TV level by 0.01, compared with a 0.0001 tolerance for float
        // error.
        assertEquals(volume - 0.01f, tv.volumeLevel, 0.0001f)
    }

    @Test
    fun castWithNoVideoFoundShowsThePrompt() {
        val browser = Robolectric.buildActivity(ActivityBrowserCast::class.java).setup().get()
        browser.findViewById<View>(R.id.copy_icon).performClick()
        assertNull(shadowOf(browser).nextStartedActivity)
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.closeDialog))
    }
}
