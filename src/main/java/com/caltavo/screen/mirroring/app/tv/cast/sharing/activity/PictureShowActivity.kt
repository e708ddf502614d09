/*
 * Shows one picture or plays one video from the "picturePath" extra, chosen by the "type" extra,
 * with a banner ad when the network is up. In video mode, a MediaController anchored to the
 * VideoView gets next and previous handlers. These step through cachedList with a shared
 * Ref.IntRef index and replay through playMedia. The activity also initialises DiscoveryManager
 * and copies the connected device from ScreencastState. launchListener records the launch session
 * and media control on success and clears launchSucceeded on error.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.MediaController
import app.ads2.BannerAdLoader
import app.base.BaseActivity
import app.binding.VideoPlayerBinding
import app.launcher.cachedList
import app.launcher.logAnalyticsEvent
import app.network.NetworkChecker
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.color as AppColors
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.string as AppStrings
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ScreencastState
import com.bumptech.glide.Glide
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import kotlin.jvm.internal.Ref

class PictureShowActivity : BaseActivity() {
    lateinit var binding: VideoPlayerBinding
    /**
     * Assigned from the required "picturePath" extra in onCreate, before either display branch
     * reads it.
     */
    lateinit var MEDIA_PATH: String

    var connectedDevice: ConnectableDevice? = null
    private var launchSession: LaunchSession? = null
    private var mediaControl: MediaControl? = null
    /**
     * Created only in the video branch, so playMedia and showMediaController must not run for the
     * picture type.
     */
    lateinit var mediaController: MediaController
    private var launchSucceeded = false
    var launchListener: MediaPlayer.LaunchListener =
        object : MediaPlayer.LaunchListener {
            // On success, the session and media control are both kept for later control of the
            // launched media, and the success flag is set.
            override fun onSuccess(`object`: MediaPlayer.MediaLaunchObject) {
                launchSession = `object`.launchSession
                mediaControl = `object`.mediaControl
                launchSucceeded = true
            }

            override fun onError(error: ServiceCommandError) {
                Log.d("serverTest", "Display photo failure: $error")
                launchSucceeded = false
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(AppColors.statusBar)
        window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        setupWindow()
        binding = VideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        logAnalyticsEvent(this,"picture_show_activity_opened")

        DiscoveryManager.init(this)
        connectedDevice = ScreencastState.connectedDevice

        if (NetworkChecker.NetworkCheckerInstance.isNetworkAvailable(this)) {
            BannerAdLoader(this).loadBanner(binding.layoutOne)
            binding.layoutOne.setBackgroundColor(resources.getColor(AppColors.statusBar))
        } else {
            binding.layoutOne.visibility = View.GONE
        }

        // The caller must supply "picturePath"; if the extra is missing, the not-null assertion
        // throws here.
        MEDIA_PATH = intent.getStringExtra("picturePath")!!
        Log.d("pathTest", "MEDIA_PATH : $MEDIA_PATH")
        // The type defaults to 0 (picture). Any value other than 0 or 1 sets up neither container.
        when (intent.getIntExtra("type", 0)) {
            0 -> {
                binding.containerOne.visibility = View.VISIBLE
                binding.containerTwo.visibility = View.GONE
                Glide.with(this)
                    .load(MEDIA_PATH)
                    .into(binding.imageTwo)
                binding.textOne.text = getString(AppStrings.imageTitle)
                logAnalyticsEvent(this,"casting_image_screen_opened")


            }

            1 -> {
                binding.containerOne.visibility = View.GONE
                binding.videoView.visibility = View.VISIBLE
                binding.textOne.text = getString(AppStrings.videoTitle)
                mediaController = MediaController(this)
                mediaController.setAnchorView(binding.videoView)
                binding.containerTwo.setOnClickListener { v: View ->
                    showMediaController(this, v)
                }
                // A single IntRef is captured by both lambdas, so next and previous read and
                // update the same position.
                val index = Ref.IntRef()
                if (cachedList.isNotEmpty()) {
                    // indexOf returns -1 when the path is not in the list. In that case next
                    // raises -1 to 0 and plays the first item, and previous clamps to 0 as well.
                    index.element = cachedList.indexOf(MEDIA_PATH)
                    // The first lambda is the next handler and the second is the previous handler,
                    // matching the order MediaController expects.
                    mediaController.setPrevNextListeners({ v: View ->
                        nextItem(
                            index,
                            this,
                            v
                        )
                    }, { v: View ->
                        previousItem(
                            index,
                            this,
                            v
                        )
                    })
                }
                playMedia(MEDIA_PATH)
                logAnalyticsEvent(this,"casting_video_screen_opened")

            }
        }

        binding.imageOne.setOnClickListener { v: View ->
            onBackClicked(this, v)
        }
    }

    /**
     * Playback is stopped before the new URI is set, so switching items replaces the current video
     * instead of overlapping it. The controller is reattached on each call.
     */
    fun playMedia(path: String) {
        val videoView=binding.videoView
        videoView.stopPlayback()
        videoView.setMediaController(mediaController)
        videoView.setVideoURI(Uri.parse(path))
        videoView.start()
    }


    companion object {
        fun showMediaController(activity: PictureShowActivity, view: View) {
            activity.mediaController.show()

        }

        private fun nextItem(index: Ref.IntRef, activity: PictureShowActivity, view: View) {
            // The index is capped at the last item. For example, with 3 items and index 2, next
            // stays at 2 and replays the last video.
            if (index.element < cachedList.size - 1) {
                index.element = index.element + 1
            }
            activity.playMedia(cachedList[index.element])
        }

        /**
         * Clamped at 0, so previous on the first item, or on a path not in the list, plays the
         * first item.
         */
        private fun previousItem(index: Ref.IntRef, activity: PictureShowActivity, view: View) {
            index.element = maxOf(index.element - 1, 0)
            activity.playMedia(cachedList[index.element])
        }

        /**
         * Logs the click, then goes through onBackPressed so the normal back handling applies.
         */
        fun onBackClicked(activity: PictureShowActivity, view: View) {
            logAnalyticsEvent(activity,"casting_detail_back_btn_clicked")
            activity.onBackPressed()
        }
    }
}
