/*
 * Shows the songs of one artist. The id comes from the "albumId" intent extra, MediaRepository
 * loads the songs, and its artistSongs LiveData drives populateList, which builds a PathsAdapter
 * for the list. The banner is loaded only when there is a network connection; otherwise its
 * container is hidden. A missing or empty id skips loading and shows the loading container
 * straight away.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import app.ads2.BannerAdLoader
import app.base.BaseActivity
import app.binding.ProgressListBinding
import adapters.PathsAdapter
import app.launcher.logAnalyticsEvent
import app.media.MediaRepository
import app.network.NetworkChecker
import ui.AudioItem
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.color as AppColors

/**
 * Lists the songs that MediaRepository loads for the artist id passed in the "albumId" extra.
 */
class ByArtistPaths : BaseActivity() {

    lateinit var binding : ProgressListBinding
    lateinit var viewModel : MediaRepository
    lateinit var adapter : PathsAdapter
    /**
     * A null or empty value means no artist was supplied; it is set only in
     * loadArtistSongsFromIntent.
     */
    private var artistId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(AppColors.statusBar)
        window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        binding = ProgressListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (NetworkChecker.isNetworkAvailable(this)) {
            BannerAdLoader(this).loadBanner(binding.emptyContainer)
            binding.emptyContainer.setBackgroundColor(resources.getColor(AppColors.statusBar))


        } else {
            binding.emptyContainer.visibility = View.GONE
        }

        // Created before loadArtistSongsFromIntent, which needs it.
        viewModel = ViewModelProvider(this)[MediaRepository::class.java]

        loadArtistSongsFromIntent()

        binding.toolbarIcon.setOnClickListener {
            onBackClick(it)
        }

        logAnalyticsEvent(this, "artist_audio_screen_opened")

        binding.trailingIcon.setOnClickListener {
            onTopMirrorClick(it)
        }


    }

    private fun loadArtistSongsFromIntent() {
        try {
            // Any exception while reading the extra is swallowed, which leaves artistId null, and
            // the check below treats null the same as an empty id.
            artistId = intent.getStringExtra("albumId")

        }catch (ex :Exception){

        }

            // Null is turned into an empty string so one length check covers both cases: a missing
            // extra and an extra of "" both take the else branch.
            if ((artistId ?: "").length > 0) {
                viewModel.loadArtistSongs(artistId!!)
                // The observer is bound to this activity's lifecycle, so populateList runs on each
                // emission while the screen is started, rebuilding the adapter every time.
                viewModel.artistSongs.observe(this) {
                    populateList(it)
                }
            } else {
                binding.loadingContainer.visibility = View.VISIBLE
            }


    }

    /**
     * Hides the progress bar, shows the loading container only when the list is empty, and
     * replaces the list's adapter with a new PathsAdapter over the given songs.
     */
    private fun populateList(audios: ArrayList<AudioItem>) {
        // Any exception while updating the views or building the adapter is swallowed, so the
        // screen may keep its previous state with no error shown.
        try {
            binding.progressBar.visibility = View.GONE

            if (audios.isEmpty()) {
                binding.loadingContainer.visibility = View.VISIBLE
            }else{
                binding.loadingContainer.visibility = View.GONE
            }

            adapter = PathsAdapter(this, audios)
            binding.itemList.adapter = adapter

        } catch (ex: Exception) {

        }
    }

    private fun onBackClick(view: View) {
        logAnalyticsEvent(this, "artist_audio_screen_back_btn_clicked")
        onBackPressed()
    }

    private fun onTopMirrorClick(view: View) {
        logAnalyticsEvent(this, "artist_audio_screen_top_mirror_click")
        openWifiDisplaySettings()
    }

    // Tries the wireless display settings, then Samsung's picker, then the cast settings
    fun openWifiDisplaySettings() {
        // Uses the same fallback order as the audio tab screen: only a missing handler for the
        // first action moves on to the next intent, and a failure of the last one is ignored
        // silently.
        try {
            startActivity(Intent("android.settings.WIFI_DISPLAY_SETTINGS"))
        } catch (e: ActivityNotFoundException) {
            try {
                startActivity(Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG"))
            } catch (e2: Exception) {
                try {
                    startActivity(Intent(Settings.ACTION_CAST_SETTINGS))
                } catch (e3: Exception) {}
            }
        }
    }






}
