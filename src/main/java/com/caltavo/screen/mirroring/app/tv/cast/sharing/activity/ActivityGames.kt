/*
 * Lists installed apps in a three-column grid. Tapping an app starts it only for premium or
 * ad-free users; everyone else is sent to the premium screen. onCreate asks InstalledAppsLoader to
 * load the apps and observes its live data. Each emission hides the progress bar and shows either
 * the empty footer or the grid with a banner header. The top icon opens wireless-display settings,
 * and a successful result for request code 21 stores a mirroring permission flag.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.provider.Settings
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.ads2.CollapsibleBannerLoader
import app.binding.ProgressRecyclerBinding
import app.gallery.adapters.AppListAdapter
import app.launcher.AppLauncher
import app.launcher.InstalledAppsLoader
import app.launcher.PremiumRouter
import app.launcher.isNetworkAvailable
import app.launcher.logAnalyticsEvent
import app.launcher.showAdWithThrottle
import app.base.BaseActivity
import app.base.PrefsManager
import app.connection.ConnectionStateRepository
import app.models.AppEntry

class ActivityGames : BaseActivity() {

    private lateinit var binding: ProgressRecyclerBinding
    private lateinit var gameList: List<AppEntry>
    private lateinit var adapterGames: AppListAdapter
    /**
     * onActivityResult acts only on results carrying this code together with RESULT_OK.
     */
    private val activityRequestCode: Int = 21
    private lateinit var sharedPref: SharedPreferences
    /**
     * Package of the most recently tapped app, stored before the premium check and read when
     * building the launch intent; empty until the first tap.
     */
    var selectedPackage: String = ""

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Check if request and result are successful
        if (requestCode == activityRequestCode && resultCode == RESULT_OK) {
            // Written to the "rating" preferences that onCreate opens, under the key AppLauncher
            // provides.
            sharedPref.edit().putBoolean(AppLauncher.mirroringPermKey, true).apply()
            this.logAnalyticsEvent("gamescreen_btn_mirroring")
            // Passes the current time and the shared prefs instance to the throttled ad helper.
            this.showAdWithThrottle(System.currentTimeMillis(), PrefsManager.getPrefIns(this))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        binding = ProgressRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        gameList = arrayListOf()
        // Only starts the load; results come back through the live data observed below.
        InstalledAppsLoader.loadInstalledApps(this)
        // Initialize shared preferences
        sharedPref = getSharedPreferences("rating", MODE_PRIVATE)

        binding.avatarIcon.setOnClickListener {
            onBackButtonClick(it)
        }  // on click of back icon
        // The observer is tied to this activity's lifecycle and runs again on every new list.
        InstalledAppsLoader.getAppsLiveData().observe(this) { list ->
            Log.d("coroutineTesting", "Observed...")
            binding.progressBar.visibility = View.GONE

            // With an empty list only the footer stays visible; the grid, the text and the banner
            // header are hidden.
            if (list.isEmpty()) {
                binding.footerContainer.visibility = View.VISIBLE

                binding.itemList.visibility = View.GONE
                binding.emptyText.visibility = View.GONE
                binding.headerContainer.visibility = View.GONE
            } else {
                //show ad
                // The banner is reloaded on each connected emission and hidden on each
                // disconnected one.
                ConnectionStateRepository.connectionState().observe(this@ActivityGames) { connected ->
                    if (connected) CollapsibleBannerLoader(this).loadBanner(
                        binding.headerContainer, true
                    ) else binding.headerContainer.visibility = View.GONE
                }
                // Hides the header when offline at this moment; a later connected emission from
                // the observer above can load the banner again.
                if (!isNetworkAvailable(this)) {
                    binding.headerContainer.visibility = View.GONE
                }
                binding.footerContainer.visibility = View.GONE

                binding.itemList.visibility = View.VISIBLE
                binding.emptyText.visibility = View.VISIBLE
                // The click callback ignores index and works only from the tapped entry's package
                // name.
                adapterGames = AppListAdapter(this, list) { app, index ->
                    // on play clicked
                    try {
                        selectedPackage = app.packageName
                        logAnalyticsEvent("games_activity_play_btn_clicked")
                        // Either premium or ad-free is enough to launch the app; only users with
                        // neither flag go to the premium screen.
                        if (!PrefsManager.getPrefIns(this).isPremium() && !PrefsManager.getPrefIns(
                                this
                            ).isAdFree()
                        ) {
                            PremiumRouter.openPremium(this, false)
                        } else {
                            val playIntent =
                                packageManager.getLaunchIntentForPackage(selectedPackage)
                            startActivity(playIntent)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Three items per row.
                binding.itemList.layoutManager = GridLayoutManager(this, 3)
                binding.itemList.setHasFixedSize(true)
                binding.itemList.adapter = adapterGames
            }
        }
        binding.trailingIcon.setOnClickListener { onMirrorButtonClick(it) }
    }

    private fun onBackButtonClick(view: View) {
        logAnalyticsEvent("games_activity_back_btn_clicked")
        onBackPressed()
    }

    private fun onMirrorButtonClick(view: View?) {
        logAnalyticsEvent("games_screen_top_mirror_click")
        openWifiDisplaySettings()
    }

    /**
     * Tries three settings intents in order and moves on when one cannot be started. The first
     * step catches only ActivityNotFoundException, so other errors from it propagate. If all three
     * fail, nothing happens.
     */
    private fun openWifiDisplaySettings() {
        try {
            // Try standard intent first
            startActivity(Intent("android.settings.WIFI_DISPLAY_SETTINGS"))
        } catch (_: android.content.ActivityNotFoundException) {
            try {
                // For some devices need to use an alternative approach
                startActivity(Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG"))
            } catch (_: Exception) {
                // If all else fails, try to open cast settings
                try {
                    startActivity(Intent(Settings.ACTION_CAST_SETTINGS))
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onResume() {
        super.onResume()
    }
}
