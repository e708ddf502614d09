/*
 * Shows a three-page audio screen: a ViewPager2 filled by AudioTabsAdapter sits under a strip of
 * three tab layouts, and a bottom banner is loaded only when NetworkChecker reports a connection.
 * Tab clicks go through onClick, which logs an analytics event and moves the pager. The pager's
 * page-change callback then restyles the strip, so swipes and clicks end in the same highlighted
 * state. The top button logs an event and opens a system display settings screen through a chain
 * of fallbacks. When a matching result arrives, onActivityResult records a preference flag and
 * asks for a throttled ad.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.SharedPreferences
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.viewpager2.widget.ViewPager2
import app.ads2.BannerAdLoader
import app.base.BaseActivity
import app.binding.TabbedPageBinding
import tabs.AudioTabsAdapter
import app.launcher.AppLauncher
import app.launcher.logAnalyticsEvent
import app.launcher.showAdWithThrottle
import app.network.NetworkChecker
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.color as AppColors
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.drawable as AppDrawables
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.id as IdRes
import app.base.PrefsManager

class Audio_Tab_Activity : BaseActivity(), View.OnClickListener {

    lateinit var binding: TabbedPageBinding
    lateinit var audioAdapter: AudioTabsAdapter
    /**
     * Opened in onCreate on the "rating" preferences file and written only in onActivityResult.
     */
    lateinit var sharedPref: SharedPreferences
    /**
     * Only compared in onActivityResult; a result carrying request code 21 together with RESULT_OK
     * is the one that sets the mirroring flag.
     */
    private val mirroringRequestCode = 21

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(AppColors.statusBar)

        window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR

        setupWindow()
        binding = TabbedPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without a network the banner bar is set to GONE rather than left empty, so the layout
        // takes back its space.
        if (NetworkChecker.isNetworkAvailable(this)) {
            // Load banner
            BannerAdLoader(this).loadBanner(binding.bottomBar)
            binding.bottomBar.setBackgroundColor(resources.getColor(AppColors.statusBar))

        } else {
            binding.bottomBar.visibility = View.GONE
        }

        logAnalyticsEvent(this, "audio_tab_activity_opened")

        sharedPref = getSharedPreferences("rating", Context.MODE_PRIVATE)

        // Both calls touch views from the binding, so they must run after the layout is inflated
        // and set above.
        bindClickListeners()
        setupViewPager()

        // Top mirror button
        binding.backIcon.setOnClickListener { onTopMirrorClick(it) }
    }

    /**
     * All four views share this activity as their listener, and onClick tells them apart by view
     * id.
     */
    fun bindClickListeners() {
        binding.searchLayout.setOnClickListener(this)
        binding.navLayout.setOnClickListener(this)
        binding.filterLayout.setOnClickListener(this)
        binding.menuIcon.setOnClickListener(this)
    }

    fun setupViewPager() {
        // The adapter gets this activity's fragment manager and lifecycle, so its pages are hosted
        // as fragments tied to this activity.
        audioAdapter = AudioTabsAdapter(supportFragmentManager, lifecycle)
        binding.contentPager.adapter = audioAdapter
        binding.contentPager.setPageTransformer { page, position -> transformPage(page, position) }

        // Keeps the tab strip in step with the pager; this fires both for swipes and for the
        // currentItem changes made in onClick.
        binding.contentPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Each branch gives the selected drawable to exactly one of the three layouts and
                // the selected text color to one label; any position other than 0, 1 or 2 leaves
                // the strip unchanged.
                when (position) {
                    0 -> {
                        binding.searchLayout.background = resources.getDrawable(AppDrawables.tabSelected)
                        binding.navLayout.background = resources.getDrawable(AppDrawables.tabUnselected)
                        binding.filterLayout.background = resources.getDrawable(AppDrawables.tabUnselected)

                        binding.tabTwoLabel.setTextColor(resources.getColor(AppColors.tabSelectedText))
                        binding.tabOneLabel.setTextColor(resources.getColor(AppColors.tabUnselectedText))
                        binding.tabThreeLabel.setTextColor(resources.getColor(AppColors.tabUnselectedText))
                    }
                    1 -> {
                        binding.searchLayout.background = resources.getDrawable(AppDrawables.tabUnselected)
                        binding.navLayout.background = resources.getDrawable(AppDrawables.tabSelected)
                        binding.filterLayout.background = resources.getDrawable(AppDrawables.tabUnselected)

                        binding.tabTwoLabel.setTextColor(resources.getColor(AppColors.tabUnselectedText))
                        binding.tabOneLabel.setTextColor(resources.getColor(AppColors.tabSelectedText))
                        binding.tabThreeLabel.setTextColor(resources.getColor(AppColors.tabUnselectedText))
                    }
                    2 -> {
                        binding.searchLayout.background = resources.getDrawable(AppDrawables.tabUnselected)
                        binding.navLayout.background = resources.getDrawable(AppDrawables.tabUnselected)
                        binding.filterLayout.background = resources.getDrawable(AppDrawables.tabSelected)

                        binding.tabTwoLabel.setTextColor(resources.getColor(AppColors.tabUnselectedText))
                        binding.tabOneLabel.setTextColor(resources.getColor(AppColors.tabUnselectedText))
                        binding.tabThreeLabel.setTextColor(resources.getColor(AppColors.tabSelectedText))
                    }
                }
            }
        })
    }

    private fun transformPage(page: View, position: Float) {
    }

    /**
     * Maps each clicked view id to an analytics event plus an action: the three tab ids move the
     * pager to pages 0, 1 and 2, the menu icon goes back, and the start icon finishes the
     * activity.
     */
    override fun onClick(view: View) {
        when (view.id) {
            IdRes.menu_icon -> {
                logAnalyticsEvent(this, "audio_tab_back_btn_clicked")
                onBackPressed()
            }
            IdRes.search_layout -> {
                logAnalyticsEvent(this, "audio_tab_all_btn_clicked")
                binding.contentPager.currentItem = 0
            }
            IdRes.nav_layout -> {
                logAnalyticsEvent(this, "audio_tab_album_btn_clicked")
                binding.contentPager.currentItem = 1
            }
            IdRes.filter_layout -> {
                logAnalyticsEvent(this, "audio_tab_artist_btn_clicked")
                binding.contentPager.currentItem = 2
            }
            IdRes.start_icon -> {
                logAnalyticsEvent(this, "audio_tab_back_btn_clicked")
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks must pass; a cancelled result or any other request code leaves the
        // preference and the ad untouched.
        if (requestCode == mirroringRequestCode && resultCode == Activity.RESULT_OK) {
            // apply() updates the in-memory preferences at once and writes to disk asynchronously.
            sharedPref.edit().putBoolean(AppLauncher.mirroringPermKey, true).apply()
            logAnalyticsEvent(this, "audioscreen_btn_mirroring")
            // The current time in milliseconds is handed over with the PrefsManager instance;
            // whether an ad is shown is decided inside showAdWithThrottle.
            showAdWithThrottle(System.currentTimeMillis(), PrefsManager.getInstance(this))
        }
    }

    // Tries the wireless display settings, then Samsung's picker, then the cast settings
    fun openWifiDisplaySettings() {
        // Only ActivityNotFoundException is caught at this level, so the next intent is tried only
        // when no activity handles the first action; any other exception from this call escapes.
        try {
            startActivity(Intent("android.settings.WIFI_DISPLAY_SETTINGS"))
        } catch (e: ActivityNotFoundException) {
            try {
                startActivity(Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG"))
            } catch (e2: Exception) {
                try {
                    // Last attempt; if it fails as well, the exception is swallowed and nothing
                    // opens, with no message to the user.
                    startActivity(Intent(Settings.ACTION_CAST_SETTINGS))
                } catch (e3: Exception) {}
            }
        }
    }

    // ==========================
    // Top mirror button logic
    // ==========================
    private fun onTopMirrorClick(view: View) {
        // The event is logged before the launch attempt, so it is recorded even when no settings
        // screen can be opened.
        logAnalyticsEvent(this, "audio_tab_screen_top_mirror_click")
        openWifiDisplaySettings()
    }
}
