/*
 * Shows a three-column grid of nine app tiles and routes each tap by its position: some tiles open
 * the app through AppLauncher.openAppAtPosition right away, while others first send users without
 * a purchase or subscription to a premium screen. onCreate fills the list, then loads a native ad
 * or hides its area, then builds the adapter. onResume unlocks every tile and hides the ad area
 * once MainActivity.isPremium() is true, so it depends on onCreate having initialized listBrowsers
 * and adapterBrowser. The badge icon opens the system mirroring settings.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import app.launcher.AppLauncher
import app.launcher.PremiumRouter
import app.launcher.showAdWithThrottle
import app.launcher.isNetworkAvailable
import app.launcher.logAnalyticsEvent
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.drawable as AppDrawables
import com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens.ActivityPremiumUZ
import com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens.ActivityPremiumVN
import app.gallery.adapters.DeviceBrowserAdapter
import app.base.BaseActivity
import app.ads2.NativeAdLoader
import app.base.PrefsManager
import app.binding.LottieListBrowsersBinding
import app.model.DeviceModel
import android.provider.Settings
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager

class ActivityBrowsers  : BaseActivity() {


    private lateinit var binding : LottieListBrowsersBinding
    private lateinit var adapterBrowser: DeviceBrowserAdapter
    /**
     * The order of entries sets the position the adapter passes to the click callback, and that
     * position alone picks the branch, so reordering entries changes which app each branch
     * handles.
     */
    private lateinit var listBrowsers: ArrayList<DeviceModel>

    private lateinit var adManager: NativeAdLoader
    private lateinit var sharedPref: SharedPreferences

    /**
     * Holds the position of the last tapped tile; it is written by the click callback before it
     * branches.
     */
    private var selectedIndex : Int = 0

    /**
     * Compared with reqCode in onActivityResult.
     */
    private val requestCode:Int = 21

    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data) // Call superclass's implementation

        // Only request 21 with RESULT_OK stores the mirroring flag and passes the current time to
        // showAdWithThrottle; cancelled or other results change nothing.
        if (reqCode == requestCode && resultCode == RESULT_OK) {
           sharedPref.edit().putBoolean(AppLauncher.mirroringPermKey, true).apply()
            logAnalyticsEvent(this@ActivityBrowsers,"browserscreen_btn_mirroring")
           showAdWithThrottle(System.currentTimeMillis(), PrefsManager.getPrefIns(this))
        }
    }

    /**
     * Finishes directly without calling super; the close button also routes here.
     */
    override fun onBackPressed() {
        finish()
    }

    //opens the system screen mirroring settings, trying fallbacks in turn
    private fun openScreenMirrorSettings() {
        try{
            // Each fallback is tried only if the previous startActivity throws; the first catch
            // handles only ActivityNotFoundException, the later ones handle any Exception.
            startActivity(Intent("android.settings.WIFI_DISPLAY_SETTINGS"))
        } catch (e: ActivityNotFoundException){
            try{
                startActivity(Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG"))
            }catch (e: Exception){
                // If this last intent also fails, the error is swallowed and the tap has no
                // visible effect.
                try{
                    startActivity(Intent(Settings.ACTION_CAST_SETTINGS))
                }catch (e:Exception){

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LottieListBrowsersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        logAnalyticsEvent(this, "browser_activity_opened")

        // The list must be filled before the adapter is built below and before onResume iterates
        // it.
        listBrowsers = ArrayList()
        populateBrowserList()

        // This file holds the mirroring flag written in onActivityResult.
        sharedPref = getSharedPreferences("rating", MODE_PRIVATE)

        binding.closeButton.setOnClickListener {
            logAnalyticsEvent(this@ActivityBrowsers ,"browser_activity_back_btn_clicked")
            onBackPressed()
        }


        // The ad is loaded only when the network is available and the user has neither purchased
        // nor subscribed; in every other case the caption and the frame are hidden.
        if (isNetworkAvailable(this)) {
            if (!PrefsManager.getPrefIns(this).isPurchased() && !PrefsManager.getPrefIns(this).isSubscribed()) {
                adManager = NativeAdLoader()
                adManager.loadNativeAd(
                    this,
                    binding.contentFrame,
                    binding.emptyState.captionText,
                    false,
                    0
                )
            } else {
                binding.emptyState.captionText.visibility = View.GONE
                binding.contentFrame.visibility = View.GONE
            }

        } else {
            binding.emptyState.captionText.visibility = View.GONE
            binding.contentFrame.visibility = View.GONE
        }



        // Routing uses the position, not the item. For example, a user without a purchase or
        // subscription who taps position 1 ("Netflix") gets ActivityPremiumUZ, while position 0
        // ("Youtube") gets ActivityPremiumVN.
        adapterBrowser = DeviceBrowserAdapter(this, listBrowsers,  clickCallback = { item, index ->
            selectedIndex = index

            if (selectedIndex == 0){
                logAnalyticsEvent(this@ActivityBrowsers ,"browser_activity_youtube_btn_clicked")
                if (PrefsManager.getPrefIns(this).isPurchased() || PrefsManager.getPrefIns(this).isSubscribed()) {
                    AppLauncher.openAppAtPosition(this,index)
                }else{
                    startActivity(Intent(this, ActivityPremiumVN::class.java))
                }

            }else if(selectedIndex == 1){
                logAnalyticsEvent(this@ActivityBrowsers ,"browser_activity_netflix_btn_clicked")
                if (PrefsManager.getPrefIns(this).isPurchased() || PrefsManager.getPrefIns(this).isSubscribed()) {
                    AppLauncher.openAppAtPosition(this,index)
                }else{
                    startActivity(Intent(this, ActivityPremiumUZ::class.java))
                }

            }else if(selectedIndex == 2){
                logAnalyticsEvent(this@ActivityBrowsers ,"browser_activity_whatsapp_btn_clicked")
                // Positions 2, 4, 5, 6 and 8 open without any premium check.
                AppLauncher.openAppAtPosition(this,index)
            }else if(selectedIndex == 3){
                logAnalyticsEvent(this@ActivityBrowsers ,"browser_activity_google_btn_clicked")
                if (PrefsManager.getPrefIns(this).isPurchased() || PrefsManager.getPrefIns(this).isSubscribed()) {
                    AppLauncher.openAppAtPosition(this,index)
                }else{
                    PremiumRouter.openPremium(this@ActivityBrowsers,false)
                }
            }else if (selectedIndex == 4){
                logAnalyticsEvent(this@ActivityBrowsers ,"browser_activity_facebook_btn_clicked")
                AppLauncher.openAppAtPosition(this,index)
            }else if (selectedIndex == 5){
                logAnalyticsEvent(this@ActivityBrowsers, "browser_activity_buzzvideo_btn_clicked")
                AppLauncher.openAppAtPosition(this,index)
            }else if (selectedIndex == 6){
                logAnalyticsEvent(this@ActivityBrowsers, "browser_activity_vimeo_btn_clicked")
                AppLauncher.openAppAtPosition(this,index)
            }else if (selectedIndex == 7){
                logAnalyticsEvent(this@ActivityBrowsers,"browser_activity_googledrive_btn_clicked")
                if (PrefsManager.getPrefIns(this).isPurchased() || PrefsManager.getPrefIns(this).isSubscribed()) {
                    AppLauncher.openAppAtPosition(this,index)
                }else{
                    PremiumRouter.openPremium(this@ActivityBrowsers,false)
                }
            }else if (selectedIndex == 8){
                logAnalyticsEvent(this@ActivityBrowsers,"browser_activity_yahoo_btn_clicked")
                AppLauncher.openAppAtPosition(this,index)
            }else{
                AppLauncher.openAppAtPosition(this,index)
            }
        }
        )

        // With three columns, the nine tiles fill three rows.
        binding.resultList .layoutManager = GridLayoutManager(this, 3)
        binding.resultList .adapter = adapterBrowser
        binding.badgeIcon.setOnClickListener {
            logAnalyticsEvent(this@ActivityBrowsers,"browser_screen_top_mirror_click")
            openScreenMirrorSettings()
        }

    }

    override fun onResume() {
        super.onResume()
        Log.d("premiumTest","purchased")
        // This runs on every resume, including a return from a premium screen, so a purchase made
        // there unlocks the tiles without recreating the activity; a non-premium result re-locks
        // nothing and leaves the ad area as it is.
        val isPremiumUser = MainActivity.isPremium()
        if (isPremiumUser) {
            listBrowsers.forEach { item ->  item.setLocked(false) }
            // A full refresh is needed because the items are changed in place and the adapter is
            // not told which ones changed.
            adapterBrowser.notifyDataSetChanged()
            binding.emptyState.captionText.visibility = View.GONE
            binding.contentFrame.visibility = View.GONE
        }
    }

    private fun populateBrowserList() {
        // Entries with true as the third argument sit at positions 0, 1, 3 and 7, the same
        // positions the click callback gates behind a purchase or subscription.
        listBrowsers.add(DeviceModel(AppDrawables.ic_youtube, "Youtube", true, false))
        listBrowsers.add(DeviceModel(AppDrawables.ic_netflix, "Netflix", true, false))
        listBrowsers.add(DeviceModel(AppDrawables.ic_whatsapp, "WhatsApp", false, false))
        listBrowsers.add(DeviceModel(AppDrawables.ic_google, "Google", true, false))
        listBrowsers.add(DeviceModel(AppDrawables.ic_facebook, "Facebook", false, false))
        listBrowsers.add(DeviceModel(AppDrawables.ic_buzz_video, "Buzz Video", false, false))
        listBrowsers.add(DeviceModel(AppDrawables.ic_vimeo, "Vimeo", false, false))
        listBrowsers.add(DeviceModel(AppDrawables.ic_google_drive, "G Drive", true, false))
        listBrowsers.add(DeviceModel(AppDrawables.ic_yahoo, "Yahoo", false, false))
    }
}
