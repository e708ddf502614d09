/*
 * Casts one web video URL to the connected TV and turns this screen into its remote. onCreate
 * leaves at once when there is no URL or no device. Otherwise it launches two lifecycle-bound
 * coroutines, one that starts playback and one that polls the TV every second. The companion flags
 * connected and busy gate the polling: castVideo clears connected and sets busy, and a successful
 * launch reverses both. Playback goes either through a reused session whose name matches the
 * device or through the device's media player capability.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.browsercast

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.binding.CastRemoteBinding
import app.launcher.logAnalyticsEvent
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ScreencastState
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.command.ServiceCommandError
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.drawable as AppDrawables
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.string as AppStrings

/**
 * The TV remote for a video found in the browser, opened with extra "videoURL": the connected TV
 * is told to play that URL, then this screen controls play, pause, seek and volume there.
 */
class ActivityVideoCastWebBrowser : AppCompatActivity() {

    private lateinit var binding: CastRemoteBinding
    private var videoUrl = ""
    private var mediaControl: MediaControl? = null
    private var playing = true

    companion object {
        private var connected = false
        private var busy = false
        private var position = 0.0

        fun binding(browser: ActivityVideoCastWebBrowser) = browser.binding

        fun isConnected() = connected

        fun setConnected(value: Boolean) {
            connected = value
        }

        fun setBusy(value: Boolean) {
            busy = value
        }

        fun updatePosition(value: Double) {
            position = value
        }

        /** Tells the TV to play the video URL. */
        fun runFirstStage(browser: ActivityVideoCastWebBrowser) {
            browser.castVideo()
        }

        /** Polls the TV once a second for duration, position and play state while the screen lives. */
        suspend fun runSecondStage(browser: ActivityVideoCastWebBrowser) {
            // One last-position holder is created for the whole loop and shared by every position
            // callback across ticks.
            val lastPosition = Ref.LongRef()
            while (true) {
                // Waits before checking, so the first poll comes a second after launch; cancelling
                // lifecycleScope at this delay ends the loop.
                delay(1000)
                val control = browser.mediaControl
                // Ticks during a launch, before a launch succeeds or without a control are
                // skipped, but the loop keeps running.
                if (busy || !connected || control == null) continue
                control.getDuration(browser.durationListener)
                control.getPosition(MediaPositionListener(lastPosition, browser))
                control.getPlayState(PlayStateChangeListener(browser))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CastRemoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logAnalyticsEvent("browser_video_cast_screen_opened")

        videoUrl = intent.getStringExtra("videoURL") ?: ""
        val device = ScreencastState.connectedDevice
        // Returning here means the listeners and coroutines below are never set up.
        if (videoUrl.isEmpty() || device == null) {
            Toast.makeText(this, getString(AppStrings.cast_connect_device), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        binding.deviceName.text = device.friendlyName
        binding.titleText.text = videoUrl
        binding.videoList.visibility = View.GONE
        binding.previousButton.visibility = View.GONE
        binding.nextButton.visibility = View.GONE

        binding.backButton.setOnClickListener { finish() }
        binding.playPauseButton.setOnClickListener {
            val control = mediaControl ?: return@setOnClickListener
            if (playing) control.pause(null) else control.play(null)
            // The flag flips without waiting for the TV to answer, so the icon shows the requested
            // state rather than a confirmed one.
            playing = !playing
            binding.playPauseButton.setImageResource(if (playing) AppDrawables.cast_ic_pause else AppDrawables.cast_ic_play)
        }
        binding.volumeUpButton.setOnClickListener { changeVolume(0.01f) }
        binding.volumeDownButton.setOnClickListener { changeVolume(-0.01f) }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Seeking only on release sends one command per drag, and progress is in the same
                // unit as the duration that set max.
                mediaControl?.seek(seekBar.progress.toLong(), SeekResponseListener())
            }
        })

        lifecycleScope.launch(block = FirstStageCoroutine(this))
        lifecycleScope.launch(block = SecondStageCoroutine(this))
    }

    fun setControlsVisible(visible: Boolean) {
        binding.progressGroup.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun changeVolume(step: Float) {
        val volumeControl = ScreencastState.connectedDevice?.volumeControl ?: return
        volumeControl.getVolume(object : VolumeControl.VolumeListener {
            override fun onSuccess(volume: Float?) {
                // The current level is read first and the step is added to it, so 0.50 becomes
                // 0.51 on volume up; a null level changes nothing.
                if (volume != null) volumeControl.setVolume(volume + step, null)
            }

            override fun onError(error: ServiceCommandError?) {
                Log.d("volumeTest", "get volume failed")
            }
        })
    }

    private val durationListener = object : MediaControl.DurationListener {
        override fun onSuccess(duration: Long?) {
            // A null duration is treated as 0, so the seek bar gets no range.
            val total = duration ?: 0L
            binding.seekBar.max = total.toInt()
            binding.durationText.text = ScreencastState.formatDuration(total.toDouble())
        }

        override fun onError(error: ServiceCommandError?) {
            Log.d("durationTest", "error : $error")
        }
    }

    private val launchListener = object : MediaPlayer.LaunchListener {
        override fun onSuccess(launched: MediaPlayer.MediaLaunchObject) {
            // Storing the control and flipping both flags lets the polling loop start its requests
            // on its next tick.
            mediaControl = launched.mediaControl
            setConnected(true)
            setBusy(false)
        }

        override fun onError(error: ServiceCommandError?) {
            Log.d("castTest", "launch error : $error")
            // On failure busy is cleared but connected stays false, so polling still skips every
            // tick.
            setBusy(false)
            ScreencastState.hideDialog()
            Toast.makeText(this@ActivityVideoCastWebBrowser, getString(AppStrings.cast_play_failed), Toast.LENGTH_SHORT).show()
        }
    }

    private fun castVideo() {
        val device = ScreencastState.connectedDevice ?: return
        // Clearing connected and setting busy first stops the poller from querying an old control
        // while the new launch is pending.
        setConnected(false)
        setBusy(true)
        setControlsVisible(false)
        ScreencastState.showDialog(this, true)
        // Any URL containing ".m3u8", even in its query, is sent as HLS; every other URL is
        // labelled MP4.
        val mimeType = if (videoUrl.contains(".m3u8")) "application/x-mpegURL" else "video/mp4"
        // A session is reused only when its name equals the connected device's friendly name.
        val session = ScreencastState.activeSession?.takeIf { it.name == device.friendlyName }
        if (session != null) {
            // In this branch the control comes from the device before playback starts, and
            // launchListener is not involved.
            mediaControl = device.getCapability(MediaControl::class.java)
            session.createVideoPlayer(getString(AppStrings.app_name))
                .playContent(Uri.parse(videoUrl), videoUrl, Uri.parse(""), SmartViewConnectListener())
        } else {
            val mediaInfo = MediaInfo.Builder(videoUrl, mimeType).setTitle(videoUrl)
                .setDescription(getString(AppStrings.app_name)).build()
            // Playback runs without looping; a device with no media player capability gets no
            // request.
            device.getCapability(MediaPlayer::class.java)?.playMedia(mediaInfo, false, launchListener)
        }
    }

    override fun onDestroy() {
        // Resetting the shared flags keeps a later screen from starting with stale values, and
        // stop asks the TV to end playback.
        setConnected(false)
        setBusy(false)
        ScreencastState.hideDialog()
        mediaControl?.stop(null)
        super.onDestroy()
    }
}
