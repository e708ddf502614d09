/*
 * Casts a gallery file to the connected TV and works as its remote. onCreate builds the playlist,
 * wires the buttons and starts two lifecycle coroutines, one through ScreenRefreshCoroutine and
 * one through ScreenUpdateCoroutine. castCurrent stops the previous CastMedia server, starts a new
 * one and has the TV fetch the file, either through a matching active session or through
 * MediaPlayer.playMedia, whose listener stores mediaControl. The companion flags busy, connected
 * and isReady gate the once-a-second polling in updateScreen. castCurrent resets these flags at
 * the start of each cast, and onDestroy clears them because they outlive the activity.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.SeekBar
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.binding.CastRemoteBinding
import app.cast.CastMedia
import app.devices.ChannelListAdapter
import app.launcher.cachedList
import app.launcher.logAnalyticsEvent
import app.media2.MediaHelper
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.ChannelModel
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlin.jvm.internal.Ref
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.drawable as AppDrawables
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.string as AppStrings

/**
 * The TV remote for gallery media, opened with extra "picturePath": it serves that file (and, on
 * next/previous or when one ends, the others of the shared list) from CastMedia to the connected
 * TV and controls play, pause, seek and volume there.
 */
class ActivityVideoCastingScreen : BaseActivity() {

    private lateinit var binding: CastRemoteBinding
    private lateinit var videoAdapter: ChannelListAdapter
    private var videoList: List<String> = emptyList()
    private var currentVideoIndex = 0
    private var mediaControl: MediaControl? = null
    /**
     * Set back to true by each castCurrent and flipped by the play/pause button without waiting
     * for the TV's reply.
     */
    private var playing = true
    /**
     * Reset to 0.0 before each volume query, which the VolumeUpListener or VolumeDownListener then
     * receives.
     */
    private var volumeStep = 0.0

    fun getVolumeStep(): Double = volumeStep

    fun setVolumeStep(value: Double) {
        volumeStep = value
    }

    /**
     * These fields are static, so they are shared by every instance and survive the activity.
     * onDestroy resets them.
     */
    companion object {
        var isReady = false
        private var connected = false
        private var busy = false
        private var position = 0.0
        private var totalDuration = 0.0

        fun binding(screen: ActivityVideoCastingScreen) = screen.binding
        fun currentVideoIndex(screen: ActivityVideoCastingScreen) = screen.currentVideoIndex
        fun videoList(screen: ActivityVideoCastingScreen) = screen.videoList
        fun videoAdapter(screen: ActivityVideoCastingScreen) = screen.videoAdapter

        fun setConnected(value: Boolean) {
            connected = value
        }

        fun setBusy(value: Boolean) {
            busy = value
        }

        fun setPosition(value: Double) {
            position = value
        }

        fun getTotalDuration() = totalDuration

        /** Sends the selected item to the TV. */
        fun refreshScreen(screen: ActivityVideoCastingScreen) {
            screen.castCurrent()
        }

        /** Polls the TV once a second for duration, position and play state while this screen lives. */
        suspend fun updateScreen(screen: ActivityVideoCastingScreen) {
            // Kept across loop iterations so that each PlaybackPositionListener sees the value the
            // previous poll left.
            val lastPosition = Ref.LongRef()
            while (true) {
                delay(1000)
                val control = screen.mediaControl
                // Skips a tick while a cast is starting (busy), before a launch has succeeded (not
                // connected), or while there is no control. The loop ends only when its coroutine
                // is cancelled.
                if (busy || !connected || control == null) continue
                // The duration is requested on every tick until durationListener succeeds and sets
                // isReady. castCurrent clears isReady, so each new file gets its own duration.
                if (!isReady) control.getDuration(screen.durationListener)
                control.getPosition(PlaybackPositionListener(lastPosition, screen))
                control.getPlayState(PlayStateHandler(screen))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        binding = CastRemoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logAnalyticsEvent("video_casting_screen_opened")

        val path = intent.getStringExtra("picturePath")
        val device = ScreencastState.connectedDevice
        // A missing extra or no connected device both end the screen with a toast.
        if (path == null || device == null) {
            Toast.makeText(this, getString(AppStrings.cast_connect_device), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        binding.deviceName.text = device.friendlyName
        // Uses a copy of cachedList when it holds the path, otherwise a one-item list, so indexOf
        // finds the path. For example, cachedList [a, b, c] with path b gives index 1.
        videoList = if (cachedList.contains(path)) ArrayList(cachedList) else listOf(path)
        currentVideoIndex = videoList.indexOf(path)
        videoAdapter = ChannelListAdapter(
            this,
            videoList.mapIndexed { index, item -> ChannelModel(item, index == currentVideoIndex) },
            currentVideoIndex
        )
        videoAdapter.setSelectionListener { _, position ->
            currentVideoIndex = position
            lifecycleScope.launch(block = ScreenRefreshCoroutine(this))
        }
        binding.videoList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.videoList.adapter = videoAdapter

        binding.backButton.setOnClickListener { finish() }
        binding.nextButton.setOnClickListener {
            // Wraps around: with 3 items, index 2 goes to 0. The index itself changes only through
            // the adapter's selection listener.
            videoAdapter.selectItem((currentVideoIndex + 1) % videoList.size)
        }
        binding.previousButton.setOnClickListener {
            // Adding the size keeps the dividend non-negative, because Kotlin's % keeps the sign.
            // With 3 items, index 0 gives (0 - 1 + 3) % 3 = 2.
            videoAdapter.selectItem((currentVideoIndex - 1 + videoList.size) % videoList.size)
        }
        binding.playPauseButton.setOnClickListener {
            // Does nothing until a launch or session has supplied mediaControl.
            val control = mediaControl ?: return@setOnClickListener
            if (playing) control.pause(null) else control.play(null)
            playing = !playing
            binding.playPauseButton.setImageResource(if (playing) AppDrawables.cast_ic_pause else AppDrawables.cast_ic_play)
        }
        binding.volumeUpButton.setOnClickListener {
            setVolumeStep(0.0)
            ScreencastState.connectedDevice?.volumeControl?.getVolume(VolumeUpListener(this))
        }
        binding.volumeDownButton.setOnClickListener {
            setVolumeStep(0.0)
            ScreencastState.connectedDevice?.volumeControl?.getVolume(VolumeDownListener(this))
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The progress is in the same units as the duration, because durationListener sets
                // the bar's max from totalDuration.
                mediaControl?.seek(seekBar.progress.toLong(), SeekResponseListener())
            }
        })

        lifecycleScope.launch(block = ScreenRefreshCoroutine(this))
        lifecycleScope.launch(block = ScreenUpdateCoroutine(this))
    }

    fun showProgress(visible: Boolean) {
        binding.progressGroup.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private val durationListener = object : MediaControl.DurationListener {
        override fun onSuccess(duration: Long?) {
            totalDuration = (duration ?: 0L).toDouble()
            // The bar's max is the duration truncated to Int.
            binding.seekBar.max = totalDuration.toInt()
            binding.durationText.text = ScreencastState.formatDuration(totalDuration)
            isReady = true
        }

        override fun onError(error: ServiceCommandError?) {
            Log.d("durationTest", "error : $error")
        }
    }

    private val launchListener = object : MediaPlayer.LaunchListener {
        override fun onSuccess(launched: MediaPlayer.MediaLaunchObject) {
            mediaControl = launched.mediaControl
            // Setting connected and clearing busy lets updateScreen start polling this control.
            setConnected(true)
            setBusy(false)
        }

        override fun onError(error: ServiceCommandError?) {
            Log.d("castTest", "launch error : $error")
            setBusy(false)
            ScreencastState.hideDialog()
            Toast.makeText(this@ActivityVideoCastingScreen, getString(AppStrings.cast_play_failed), Toast.LENGTH_SHORT).show()
        }
    }

    private fun castCurrent() {
        val device = ScreencastState.connectedDevice ?: return
        val path = videoList[currentVideoIndex]
        val file = File(path)
        // Pauses polling and forces a fresh duration query before the new file plays.
        isReady = false
        setConnected(false)
        setBusy(true)
        playing = true
        showProgress(false)
        binding.playPauseButton.setImageResource(AppDrawables.cast_ic_pause)
        binding.titleText.text = file.name
        ScreencastState.showDialog(this, true)

        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(file.extension.lowercase(Locale.getDefault())) ?: "application/octet-stream"
        // The previous server is stopped before a new one is bound, so the same port can be taken
        // again.
        ScreencastState.listener?.stop()
        ScreencastState.listener = null
        // Port 8080 is tried first; port 8000 is tried only when that attempt throws IOException.
        // If both fail, the cast is abandoned with a toast.
        val url = serve(path, mimeType, 8080) ?: serve(path, mimeType, 8000)
        if (url == null) {
            setBusy(false)
            ScreencastState.hideDialog()
            Toast.makeText(this, getString(AppStrings.cast_server_failed), Toast.LENGTH_SHORT).show()
            return
        }
        // An active session is reused only when its name equals the device's friendly name;
        // otherwise the Connect SDK media player is used.
        val session = ScreencastState.activeSession?.takeIf { it.name == device.friendlyName }
        if (session != null) {
            mediaControl = device.getCapability(MediaControl::class.java)
            session.createVideoPlayer(getString(AppStrings.app_name))
                .playContent(Uri.parse(url), file.name, Uri.parse(""), SmartViewConnectListener())
        } else {
            val mediaInfo = MediaInfo.Builder(url, mimeType).setTitle(file.name)
                .setDescription(getString(AppStrings.app_name)).build()
            device.getCapability(MediaPlayer::class.java)?.playMedia(mediaInfo, false, launchListener)
        }
    }

    /** Starts CastMedia for path on port and returns the URL the TV fetches it from, or null. */
    private fun serve(path: String, mimeType: String, port: Int): String? {
        return try {
            ScreencastState.listener = CastMedia(path, mimeType, port)
            "http://" + MediaHelper.getIpAddress(this) + ":" + port + "/" + Uri.encode(File(path).name)
        } catch (e: IOException) {
            Log.d("serverTest", "port $port : ${e.message}")
            null
        }
    }

    override fun onDestroy() {
        // Clears the static flags, stops playback on the TV and shuts the file server, so a later
        // screen starts from a clean state.
        isReady = false
        setConnected(false)
        setBusy(false)
        ScreencastState.hideDialog()
        mediaControl?.stop(null)
        ScreencastState.listener?.stop()
        ScreencastState.listener = null
        super.onDestroy()
    }
}
