/*
 * Shows the saved whiteboard images in a three-column grid and leads either to viewing one image
 * or to creating a new whiteboard. onResume reloads the images through MediaHelper into
 * WhiteboardViewModel. The observer set in onCreate then switches between the grid and an
 * empty-state layout and hands the list to PhotoAdapter. Creating goes through an interstitial ad
 * and then openCreateOrPremium, which starts ActivityWhiteboard directly or routes through
 * ActivityPremiumVN, with openPremiumOnResume carrying that choice to the next onResume. A top
 * button opens the system's wireless display settings, trying three intents in turn.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.whiteboard

import android.provider.Settings
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.ads2.CollapsibleBannerLoader
import app.ads2.InterstitialAdManager
import app.gallery.ui.PhotoAdapter
import app.launcher.isNetworkAvailable
import app.launcher.logAnalyticsEvent
import app.media2.MediaHelper
import app.media2.WhiteboardViewModel
import app.binding.ListScreenBinding
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.MainActivity
import com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens.ActivityPremiumVN
import app.base.BaseActivity
import app.base.PrefsManager
import app.connection.ConnectionStateRepository

class ActivityWhiteboardList : BaseActivity() {

    private lateinit var viewModel: WhiteboardViewModel
    private lateinit var adapter: PhotoAdapter
    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy {
        ListScreenBinding.inflate(layoutInflater)
    }

    // Set when the premium screen is opened; the whiteboard is opened once the user comes back.
    private var openPremiumOnResume = false

    /**
     * Closes the screen directly instead of going through the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        setContentView(binding.root)
        logAnalyticsEvent(this, "saved_whiteboard_screen_opened")
        viewModel = ViewModelProvider(this).get(WhiteboardViewModel::class.java)


        // Tapping a grid item opens ActivityWhiteboardView with the item's file path under the
        // "imgPath" key, which is the key that screen reads.
        adapter = PhotoAdapter(this) { modelWhiteboard, position ->


            startActivity(
                Intent(this, ActivityWhiteboardView::class.java)
                    .putExtra("imgPath", modelWhiteboard.path)
            )

        }


        binding.actionButton.setOnClickListener {
            logAnalyticsEvent(this, "saved_whiteboard_create_btn_clicked")
            // The callback runs whether or not an ad appeared. Only a shown ad resets the ad
            // counter to 0, and the next screen opens either way.
            InterstitialAdManager.getInstance().show(this) { shown ->
                if (shown) {
                    PrefsManager.getInstance(this).setAdCounter(0)
                }
                openCreateOrPremium()
            }
        }
        binding.backButton.setOnClickListener {

            logAnalyticsEvent(this, "saved_whiteboard_back_btn_clicked")
            onBackPressed()
        }
        // Fires after each setWhiteboards call from onResume. With an empty list, only the
        // empty-state layout shows and the banner row is hidden.
        viewModel.getWhiteboards().observe(this) { list ->
            if (list.isEmpty()) {

                binding.itemList.visibility = View.GONE
                binding.contentLayout.visibility = View.VISIBLE
                binding.headerRow.visibility = View.GONE
            } else {
                binding.itemList.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.GONE
                // The layout manager, adapter and connection observer are set again on every
                // non-empty update.
                binding.itemList.layoutManager = GridLayoutManager(this, 3)
                binding.itemList.adapter = adapter
                // A banner loads into headerRow on each connected state, and the row is hidden
                // while disconnected. An earlier load's observer is replaced, not added to.
                ConnectionStateRepository.connectionState().removeObservers(this)
                ConnectionStateRepository.connectionState()
                    .observe(this) { isConnected: Boolean ->
                        if (isConnected) {
                            CollapsibleBannerLoader(this).loadBanner(binding.headerRow, true)
                        } else {
                            binding.headerRow.visibility = View.GONE
                        }
                    }
                // Hides the banner row at once when there is no network, whatever the connection
                // observer reports.
                if (!isNetworkAvailable(this))
                    binding.headerRow.visibility = View.GONE

            }
            // Runs for empty lists too, so the adapter is cleared once the last image is gone.
            adapter.setModels(list)
        }
        binding.icon2.setOnClickListener {
            logAnalyticsEvent(this, "whiteboard_list_screen_top_mirror_click")
            openWifiDisplaySettings()
        }

    }


    /**
     * For request code 101, a granted first permission leads to the same ad-then-open flow as the
     * create button. A denied or empty result does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 101) {
                    InterstitialAdManager.getInstance().show(this) { shown ->
                        if (shown) {
                            PrefsManager.getInstance(this).setAdCounter(0)
                        }
                        openCreateOrPremium()
                    }
                }


            }
        }

    }


    override fun onResume() {
        super.onResume()

        // Reloading on every resume, not only in onCreate, picks up images saved or deleted on
        // other screens, such as a delete in ActivityWhiteboardView.
        val items = MediaHelper.loadScreenshots()
        viewModel.setWhiteboards(items)
        // The flag is cleared before starting the activity, so the whiteboard opens once per
        // premium visit, whatever the premium screen's outcome was.
        if (openPremiumOnResume) {
            openPremiumOnResume = false
            startActivity(Intent(this, ActivityWhiteboard::class.java))
        }
        if(MainActivity.shouldHideAds())
            binding.headerRow.visibility = View.GONE
    }

    private fun openCreateOrPremium() {
        // Either a one-time purchase or a subscription unlocks creating directly, with no premium
        // screen.
        if (PrefsManager.getInstance(this).isPurchased() || PrefsManager.getInstance(this).isSubscribed()) {
            startActivity(Intent(this, ActivityWhiteboard::class.java))
        } else {
            openPremiumOnResume = true
            startActivity(Intent(this, ActivityPremiumVN::class.java))

        }
    }
    /**
     * Each attempt runs only if the previous startActivity threw. When none of the three can be
     * opened, the tap does nothing.
     */
    private fun openWifiDisplaySettings() {
        try {
            // 1. Primary intent
            startActivity(Intent("android.settings.WIFI_DISPLAY_SETTINGS"))
        } catch (e: ActivityNotFoundException) {
            try {
                // 2. Secondary Fallback for Samsung
                startActivity(Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG"))
            } catch (e2: Exception) {
                try {
                    // 3. Third Fallback: General Android Cast Settings
                    startActivity(Intent(Settings.ACTION_CAST_SETTINGS))
                } catch (e3: Exception) {
                    // If all fail, there is nothing left to open
                }
            }
        }
    }
}
