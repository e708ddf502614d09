/*
 * Shows photos or videos in a two-page pager with tab-style header buttons, a banner ad when the
 * network is up, and a top button that opens the system's wireless display settings. onCreate sets
 * up the window and binding, then calls setupViewPager, which attaches a TabAdapter and registers
 * a page callback that restyles the two header containers. Header clicks and the back press only
 * move the pager between page 0 and page 1. onActivityResult stores a mirroring permission flag in
 * the "rating" preferences, and onDestroy stops the shared ScreencastState listener for an active
 * Roku connection.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.ads2.BannerAdLoader
import app.adapter.TabAdapter
import app.base.BaseActivity
import app.base.PrefsManager
import app.binding.TabPagerBinding
import app.launcher.AppLauncher
import app.launcher.logAnalyticsEvent
import app.launcher.showAdWithThrottle
import app.network.NetworkChecker
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.color as AppColors
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.drawable as AppDrawables
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.string as AppStrings
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.id as IdRes
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ScreencastState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Hosts a two-page ViewPager2 (all items, then folders). The "tab" extra picks the title and the
 * media: 0 for photos, 1 for videos.
 */
class Image_Video_Activity : BaseActivity(), View.OnClickListener {
    lateinit var binding: TabPagerBinding
    private lateinit var sharedPref: SharedPreferences
    private lateinit var img_ved_Adapter: TabAdapter
    /**
     * Compared against the request code in onActivityResult; results with any other code, or any
     * result other than RESULT_OK, are ignored.
     */
    private val mirrorRequestCode = 21

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == mirrorRequestCode && resultCode == RESULT_OK) {
            // sharedPref is assigned in onCreate, which runs before any result reaches this
            // activity, so the lateinit field is already set here.
            sharedPref.edit().putBoolean(AppLauncher.mirroringPermKey, true).apply()
            logAnalyticsEvent(this, "imagescreen_btn_mirroring")
            showAdWithThrottle(System.currentTimeMillis(), PrefsManager.getPrefIns(this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window flags, status bar colour and a forced left-to-right layout are applied before the
        // content view is inflated.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(AppColors.statusBar)
        window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        setupWindow()

        // Create the binding
        binding = TabPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logAnalyticsEvent(this,"photo_screen_opened")

        // This "rating" file is where onActivityResult writes the AppLauncher.mirroringPermKey
        // flag.
        sharedPref = getSharedPreferences("rating", Context.MODE_PRIVATE)

        // With no network, the banner container is hidden instead of left empty, so it takes no
        // space in the layout.
        if (NetworkChecker.NetworkCheckerInstance.isNetworkAvailable(this)) {
            BannerAdLoader(this).loadBanner(binding.bottomContainer)
            binding.bottomContainer.setBackgroundColor(resources.getColor(AppColors.statusBar))
        } else {
            binding.bottomContainer.visibility = View.GONE
        }
        setupClickListeners()
        // The extra defaults to 0 (photos). Any value other than 0 or 1 leaves the layout's title
        // text and never calls setupViewPager, so the pager gets no adapter and no page callback.
        val tabPosition=intent.getIntExtra("tab",0)
        if (tabPosition == 0){
            binding.titleText.text=resources.getString(AppStrings.allTitle)
            setupViewPager(0)
        }else if (tabPosition ==1){
            binding.titleText.text=resources.getString(AppStrings.albumTitle)
            setupViewPager(1)

        }

        // tabPosition is captured so the top button logs a photo or a video event before opening
        // the cast settings.
        binding.trailingIcon.setOnClickListener{onTopMirrorClick(tabPosition,this,it)}



    }
    private fun setupClickListeners() {
        binding.rightContainer.setOnClickListener(this)
        binding.leftContainer.setOnClickListener(this)
        binding.avatarIcon.setOnClickListener(this)
    }


    /**
     * From the folders page, back returns to page 0; only from page 0 does it close the activity.
     */
    override fun onBackPressed() {
        if (binding.viewPager.currentItem == 1){
            binding.viewPager.currentItem = 0
        }else{
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        // Views whose id matches none of the three branches are ignored.
        when(v!!.id) {
            IdRes.avatar_icon -> {

                logAnalyticsEvent(this,"photo_screen_back_btn_clicked")
                finish()}
            IdRes.left_container -> {logAnalyticsEvent(this,"photo_screen_all_btn_clicked")
                binding.viewPager.currentItem = 0}
            IdRes.right_container -> {
                logAnalyticsEvent(this,"photo_screen_album_btn_clicked")
                binding.viewPager.currentItem = 1}
        }
    }


    @SuppressLint("ResourceAsColor")
    fun setupViewPager(tab: Int) {
        // Build the adapter on the main thread, then attach it on the next main-loop pass
        CoroutineScope(Dispatchers.IO).launch {
            async(Dispatchers.Main) {
                // The tab value is passed to the adapter unchanged, so the two pages follow the
                // same photo or video choice as the title.
                img_ved_Adapter = TabAdapter(supportFragmentManager, lifecycle,tab)
                // Posting delays the attach until the current main-loop message is done, after the
                // adapter field has been assigned.
                Handler(Looper.getMainLooper()).post {
                    binding.viewPager.adapter = img_ved_Adapter
                }
            }
        }.start()

        // This callback is registered right away, before the posted adapter attach runs. It is the
        // only code that keeps the header styling in step with the visible page.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            @SuppressLint("ResourceAsColor")
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page 0 marks the left container and primary text as selected, and page 1 marks
                // the right container and secondary text. Any other position leaves the styling
                // unchanged.
                if (position == 0) {
                    binding.rightContainer.background =
                        ContextCompat.getDrawable(this@Image_Video_Activity, AppDrawables.tabUnselected)
                    binding.secondaryText.setTextColor(resources.getColor(AppColors.unselectedText))
                    binding.primaryText.setTextColor(resources.getColor(AppColors.selectedText))
                    binding.leftContainer.background =
                        ContextCompat.getDrawable(this@Image_Video_Activity, AppDrawables.tabSelected)
                }
                else if (position == 1) {
                    binding.rightContainer.background =
                        ContextCompat.getDrawable(this@Image_Video_Activity, AppDrawables.tabSelected)
                    binding.secondaryText.setTextColor(resources.getColor(AppColors.selectedText))
                    binding.primaryText.setTextColor(resources.getColor(AppColors.unselectedText))
                    binding.leftContainer.background =
                        ContextCompat.getDrawable(this@Image_Video_Activity, AppDrawables.tabUnselected)
                }
            }
        })
    }
    /**
     * Three intents are tried in order, and each fallback runs only when the previous start threw.
     * If all three fail, nothing is shown to the user.
     */
    fun openCastSettings() {
        try {
            // Standard wireless display settings
            startActivity(Intent("android.settings.WIFI_DISPLAY_SETTINGS"))
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException falls through from the first attempt, so any other
            // exception from that start propagates. The later attempts catch any Exception.
            try {
                // Samsung Wireless Display Picker
                startActivity(Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG"))
            } catch (e2: Exception) {
                try {
                    // Generic cast settings fallback
                    startActivity(Intent(Settings.ACTION_CAST_SETTINGS))
                } catch (e3: Exception) {
                }
            }
        }
    }

    override fun onDestroy() {
        // Stop the active Roku listener when leaving the screen
        if (ScreencastState.connectedDevice != null && ScreencastState.castActive) {
            if (ScreencastState.connectedDevice?.friendlyName!!.equals("Roku", ignoreCase = true)) {
                if (ScreencastState.listener != null) {
                    // The listener is cleared in the shared state as well as stopped, so code that
                    // reads ScreencastState later finds no listener.
                    ScreencastState.listener?.stop()
                    ScreencastState.listener = null
                }
            }
        }
        super.onDestroy()
    }
    companion object {
        /**
         * A tab of 0 logs the photo event, and any other value logs the video event. The view
         * argument is not used.
         */
        fun onTopMirrorClick(tab: Int, activity: Image_Video_Activity, view: View) {
            if (tab==0)
                logAnalyticsEvent(activity,"photo_screen_top_mirror_click")
            else logAnalyticsEvent(activity,"video_screen_top_mirror_click")
            activity.openCastSettings()
        }
    }
}
