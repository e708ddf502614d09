/*
 * Lists the media found under a folder passed in the Intent: images or videos in a three-column
 * grid, and audio in a vertical list. The "type" extra chooses the mode (0 image, 1 video, 3
 * audio), and "folderRoot" gives the folder. MediaRepository loads the paths, and the observed
 * LiveData fills the RecyclerView and hides the spinner. Any other type sets no title, starts no
 * load here, and observes searchedPaths. The top-end icon opens a display or cast settings screen.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads2.BannerAdLoader
import app.binding.ListPageBinding
import app.gallery.adapters.AlbumListAdapter
import app.gallery.adapters.MediaGridAdapter
import app.launcher.logAnalyticsEvent
import app.media.MediaRepository
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.color as AppColors
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.string as AppStrings
import app.base.BaseActivity
import app.network.NetworkChecker
import ui.MediaItem

class AlbumPhoto : BaseActivity() {

    lateinit var binding: ListPageBinding
    private lateinit var viewModel: MediaRepository
    private var photoGridAdapter: MediaGridAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // statusBarColor only takes effect while the window draws the system bar backgrounds, so
        // the flag is set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(AppColors.statusBar)
        window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        setupWindow()
        Log.d("albumTest","called")
        binding = ListPageBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // The banner is loaded only when online; offline, the header area is hidden.
        if (NetworkChecker.NetworkCheckerInstance.isOnline(this)) {
            BannerAdLoader(this).loadBanner(binding.headerLayout)
            binding.headerLayout.setBackgroundColor(resources.getColor(AppColors.statusBar))
        }else{
            binding.headerLayout.visibility = View.GONE
        }
        logAnalyticsEvent(this, "album_photo_screen_opened")
        viewModel = ViewModelProvider(this)[MediaRepository::class.java]
        // A missing extra defaults to 0, which is treated as images.
        val type = intent.getIntExtra("type", 0)
        val root = intent.getStringExtra("folderRoot")
        when (type) {
            0 -> {
                binding.titleText.text = resources.getString(AppStrings.imageTitle)
                // "folderRoot" must be present for types 0 and 1, because the !! throws on null;
                // the audio branch passes root through as it is.
                viewModel.loadSearchedPaths(root!!, "image")

            }

            1 -> {
                binding.titleText.text = resources.getString(AppStrings.videoTitle)
                viewModel.loadSearchedPaths(root!!, "video")
            }

            3 -> {
                binding.titleText.text = resources.getString(AppStrings.audioTitle)
                viewModel.loadAudioPaths(root, 1)
            }
        }

        // Type 3 observes the audio list; every other type observes searchedPaths.
        if (type == 3) {
            viewModel.audioPaths.observe(this) { paths ->
                showAlbumList(paths)
            }
        } else {
            viewModel.searchedPaths.observe(this) { paths ->
                showPhotoGrid(type, paths)
            }
        }


        binding.avatarImage.setOnClickListener {
            onBackPressed()
        }
        binding.iconEnd.setOnClickListener {
            logAnalyticsEvent(this, "photo_album_screen_top_mirror_click")
            openWifiDisplaySettings()
        }
    }

    private fun showPhotoGrid(type: Int, paths: ArrayList<String>) {
        binding.loadingSpinner.visibility = View.GONE
        // Each emission builds a new adapter and layout manager that replace the previous ones.
        photoGridAdapter = MediaGridAdapter(this, paths, type)
        binding.itemList.adapter = photoGridAdapter
        binding.itemList.layoutManager = GridLayoutManager(this, 3)
    }

    private fun showAlbumList(paths: List<MediaItem>) {
        binding.loadingSpinner.visibility = View.GONE
        binding.itemList.adapter = AlbumListAdapter(this, paths)
        binding.itemList.layoutManager = LinearLayoutManager(this)
    }

    private fun openWifiDisplaySettings() {
        // Tries three intents in order: the Wi-Fi display settings, then a vendor-specific picker
        // action, then the platform cast settings. The first catch handles only
        // ActivityNotFoundException, and if every attempt fails, nothing is shown.
        try {
            startActivity(Intent("android.settings.WIFI_DISPLAY_SETTINGS"))
        } catch (e: ActivityNotFoundException) {
            try {
                startActivity(Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG"))
            } catch (ex: Exception) {
                try {
                    startActivity(Intent(Settings.ACTION_CAST_SETTINGS))
                } catch (exc: Exception) {
                }
            }
        }
    }

    override fun onDestroy() {
        // The grid adapter is null in audio mode or before any emission, so cancelUnlock runs only
        // when a grid was built.
        photoGridAdapter?.cancelUnlock()
        super.onDestroy()
    }
}
