package com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.PrefsManager
import app.data.ImagePagerList
import app.launcher.cachedList
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.ImagePagerScreen
import com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens.ActivityPremiumUZ
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.MediaControl.PlayStateStatus
import com.samsung.multiscreen.Service
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.io.DataOutputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CastingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun wifiAddress() {
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"))
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
    }

    @After
    fun reset() {
        System.clearProperty(DeviceService.SETTING)
        PrefsManager.getInstance(app).setLifetimePurchased(false)
        // The listener is stopped before it is cleared, so it does not keep running into the next
        // test.
        ScreencastState.listener?.stop()
        ScreencastState.listener = null
        ScreencastState.connectedDevice = null
        ScreencastState.activeSession = null
        ScreencastState.castActive = false
    }

    private fun discoveredRows(): Pair<ActivityDeviceDiscovery, RecyclerView> {
        val screen = Robolectric.buildActivity(ActivityDeviceDiscovery::class.java).setup().get()
        // Three seconds of looper time let discovery fill the list.
        looper.idleFor(Duration.ofSeconds(3))
        return screen to screen.findViewById(R.id.content_list)
    }

    /**
     * Polls for up to 5 s of wall time, 20 ms apart, draining the main looper each round, and
     * fails with "timed out" if the condition never holds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idle()
        }
    }

    // A minimal MP4: ftyp, moov/mvhd saying seconds long, then media data.
    private fun video(name: String, seconds: Int) = File(app.cacheDir, name).apply {
        DataOutputStream(outputStream()).use {
            it.writeInt(16); it.writeBytes("ftypisom"); it.writeInt(0)
            it.writeInt(36); it.writeBytes("moov")
            it.writeInt(28); it.writeBytes("mvhd"); it.writeInt(0); it.writeInt(0); it.writeInt(0)
            it.writeInt(1000); it.writeInt(seconds * 1000)
            it.writeInt(4104); it.writeBytes("mdat"); it.write(ByteArray(4096) { i -> i.toByte() })
        }
    }

    /**
     * Configures one TV, wraps it in a connected ConnectableDevice and marks casting active, so
     * the screens cast straight away without discovery or paywall.
     */
    private fun connectedTv(): DeviceService {
        System.setProperty(DeviceService.SETTING, "Living Room TV@127.0.0.1")
        val tv = DeviceService.configured()[0]
        ScreencastState.connectedDevice = ConnectableDevice(tv).apply { connect() }
        ScreencastState.castActive = true
        looper.idle()
        return tv
    }

    @Test
    fun discoveryListsOnlyTheTvsTheSettingNamesAndUnpaidChoiceOpensPaywall() {
        // Without the setting, discovery finds nothing: the list is hidden and has no adapter.
        val (_, none) = discoveredRows()
        assertEquals(View.GONE, none.visibility)
        assertEquals(null, none.adapter)

        System.setProperty(DeviceService.SETTING, "Living Room TV@127.0.0.1")
        val (screen, rows) = discoveredRows()
        assertEquals(1, rows.adapter!!.itemCount)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        // Rows show the name and address as "name (address)".
        assertEquals("Living Room TV (127.0.0.1)", row.findViewById<TextView>(R.id.device_name).text.toString())

        // An unpaid choice still records the device but opens the paywall and keeps discovery
        // open.
        row.performClick()
        assertEquals("Living Room TV", ScreencastState.connectedDevice!!.friendlyName)
        assertEquals(ActivityPremiumUZ::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(false, screen.isFinishing)
    }

    @Test
    fun paidChoiceOpensTheHubWhichConnectsTheTv() {
        System.setProperty(DeviceService.SETTING, "Living Room TV@127.0.0.1")
        // Once paid, choosing the row goes straight to the hub and finishes discovery; building
        // the hub then connects the device.
        PrefsManager.getInstance(app).setLifetimePurchased(true)
        val (screen, rows) = discoveredRows()
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val hubIntent = shadowOf(screen).nextStartedActivity
        assertEquals(ActivityScreenCasting::class.java.name, hubIntent.component!!.className)
        assertTrue(screen.isFinishing)

        val hub = Robolectric.buildActivity(ActivityScreenCasting::class.java, hubIntent).setup().get()
        assertTrue(ScreencastState.castActive)
        assertTrue(ScreencastState.connectedDevice!!.isConnected)
        assertEquals("Connected to Living Room TV", hub.findViewById<TextView>(R.id.cast_hub_status).text.toString())

        // Disconnect clears both castActive and connectedDevice.
        hub.findViewById<View>(R.id.cast_hub_disconnect).performClick()
        assertEquals(false, ScreencastState.castActive)
        assertEquals(null, ScreencastState.connectedDevice)
    }

    @Test
    fun castingAPhotoFromThePagerServesItToTheTv() {
        val tv = connectedTv()
        val photo = File(app.cacheDir, "beach.jpg").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        // ImagePagerList is shared, so it is cleared first and the pager shows only this photo at
        // position 0.
        ImagePagerList.getList().apply { clear(); add(photo.path) }

        Robolectric.buildActivity(ImagePagerScreen::class.java, Intent(app, ImagePagerScreen::class.java)
            .putExtra("folder", "yes").putExtra("imagePosition", 0).putExtra("type", 0)).setup()
        waitFor { tv.state == PlayStateStatus.Playing }
        // The TV reads the 3000-byte file over HTTP from the phone's address.
        assertEquals(photo.length(), tv.receivedBytes)
        assertTrue(tv.mediaUrl.startsWith("http://127.0.0.1:"))
    }

    @Test
    fun photoCastWithBothServerPortsTakenLeavesThePagerOpen() {
        connectedTv()
        // The test holds ports 8080 and 8000; a port that is already busy fails and is skipped by
        // runCatching, and finally closes only the sockets opened here.
        val taken = listOf(8080, 8000).mapNotNull { runCatching { ServerSocket(it) }.getOrNull() }
        try {
            val photo = File(app.cacheDir, "beach.jpg").apply { writeBytes(ByteArray(300)) }
            ImagePagerList.getList().apply { clear(); add(photo.path) }
            val pager = Robolectric.buildActivity(ImagePagerScreen::class.java, Intent(app, ImagePagerScreen::class.java)
                .putExtra("folder", "yes").putExtra("imagePosition", 0).putExtra("type", 0)).setup().get()
            // With neither port free the photo cannot be served, yet the pager stays open.
            assertEquals(false, pager.isFinishing)
        } finally {
            taken.forEach { it.close() }
        }
    }

    @Test
    fun castingAVideoServesItAndTheRemoteControlsTheTv() {
        // A Samsung TV chosen before keeps its SmartView session; the video goes to the TV chosen now.
        System.setProperty(DeviceService.SETTING, "Samsung TV@127.0.0.1#DLNA,SmartView")
        val samsung = DeviceService.configured()[0]
        // The found service becomes ScreencastState.activeSession; idling lets the search report
        // it.
        Service.search(app).apply { setOnServiceFoundListener { ScreencastState.activeSession = it }; start() }
        looper.idle()
        val tv = connectedTv()
        val first = video("first.mp4", 10)
        val second = video("second.mp4", 20)
        // cachedList sets the play order, so second.mp4 follows first.mp4.
        cachedList.apply { clear(); add(first.path); add(second.path) }

        val remote = Robolectric.buildActivity(ActivityVideoCastingScreen::class.java,
            Intent(app, ActivityVideoCastingScreen::class.java).putExtra("picturePath", first.path)).setup().get()
        waitFor { tv.state == PlayStateStatus.Playing }
        assertEquals(first.length(), tv.receivedBytes)
        assertTrue(tv.mediaUrl.endsWith("/first.mp4"))
        assertEquals(null, samsung.mediaUrl)

        looper.idleFor(Duration.ofSeconds(1))
        val seekBar = remote.findViewById<SeekBar>(R.id.cast_remote_seek)
        assertEquals(10000, seekBar.max)
        // A 10 s duration shows as 00:10.
        assertEquals("00:10", remote.findViewById<TextView>(R.id.cast_remote_duration).text.toString())
        assertEquals(View.VISIBLE, remote.findViewById<View>(R.id.cast_remote_progress).visibility)

        // Play/pause toggles the TV state: Paused after one click, Playing after the next.
        remote.findViewById<View>(R.id.cast_remote_play_pause).performClick()
        assertEquals(PlayStateStatus.Paused, tv.state)
        remote.findViewById<View>(R.id.cast_remote_play_pause).performClick()
        assertEquals(PlayStateStatus.Playing, tv.state)

        seekBar.progress = 4000
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        // The seek takes effect when tracking stops, setting the TV position to 4000 ms.
        assertEquals(4000L, tv.positionMillis)

        val volume = tv.volumeLevel
        remote.findViewById<View>(R.id.cast_remote_volume_up).performClick()
        looper.idle()
        // Volume up raises the level by 0.01, within a 0.0001 tolerance.
        assertEquals(volume + 0.01f, tv.volumeLevel, 0.0001f)

        // When the first video ends the TV is sent the next one.
        looper.idleFor(Duration.ofSeconds(7))
        waitFor { tv.mediaUrl.endsWith("/second.mp4") && tv.state == PlayStateStatus.Playing }
        assertEquals(second.length(), tv.receivedBytes)
    }
}
