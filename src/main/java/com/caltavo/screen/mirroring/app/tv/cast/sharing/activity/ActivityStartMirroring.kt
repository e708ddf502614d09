/*
 * Shows the screen-mirroring entry screen, with a banner ad when online and a button that leads to
 * the system wireless-display settings. On open, it also launches ActivityPremiumVN unless the
 * user is both premium and subscribed. Tapping start checks Wi-Fi first. Without Wi-Fi, the Wi-Fi
 * settings open along with a prompt. With Wi-Fi, openWifiDisplaySettings tries a chain of settings
 * actions.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.color as AppColors
import com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens.ActivityPremiumVN
import app.ads2.BannerAdLoader
import app.base.BaseActivity
import app.base.PrefsManager
import base.WifiHelper
import app.launcher.logAnalyticsEvent
import app.network.NetworkChecker
import app.binding.DetailRowBinding

class ActivityStartMirroring : BaseActivity() {
    lateinit var binding: DetailRowBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWindow()

        binding = DetailRowBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // True when either flag is false; for example, a premium user who is not subscribed still
        // gets the premium screen on top.
        if (!PrefsManager.getInstance(this).isPremium() || (!PrefsManager.getInstance(this).isSubscribed())) {
            startActivity(
                Intent(this, ActivityPremiumVN::class.java)
            )
        }

        // Online loads a banner into contentLayout and tints its background; offline hides that
        // container.
        if (NetworkChecker.isNetworkAvailable(this)) {
            BannerAdLoader(this).loadBanner(binding.contentLayout)
            binding.contentLayout.setBackgroundColor(resources.getColor(AppColors.banner_background))
        } else {
            binding.contentLayout.visibility = View.GONE
        }

        logAnalyticsEvent(this, "miracast_screen_opened")

        binding.iconImage.setOnClickListener(::onBackButtonClick)
        binding.labelOne.setOnClickListener(::onStartMirroringClick)
    }

    private fun onBackButtonClick(view: android.view.View) {
        logAnalyticsEvent(this, "miracast_back_btn_clicked")

        onBackPressed()
    }

    private fun onStartMirroringClick(view: android.view.View) {
        logAnalyticsEvent(this, "miracast_start_mirroring_clicked")

        if (WifiHelper.isWifiConnected(this)) {
            openWifiDisplaySettings()
        } else {
            // Opens the Wi-Fi settings and shows the message. Mirroring is not attempted until the
            // next tap.
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            WifiHelper().showMessage(this, "Please connect to Wifi")
        }
    }

    private fun openWifiDisplaySettings() {
        try {
            // Tries the wireless display action first, then a vendor-specific picker action, then
            // the cast settings. If the last one fails, the error is swallowed and the tap has no
            // visible effect.
            startActivity(Intent("android.settings.WIFI_DISPLAY_SETTINGS"))
        } catch (e: ActivityNotFoundException) {
            try {
                startActivity(Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG"))
            } catch (e: Exception) {
                try {
                    startActivity(Intent(Settings.ACTION_CAST_SETTINGS))
                } catch (e: Exception) {
                    // Do nothing
                }
            }
        }
    }

    override fun onBackPressed() {
        finish()
    }
}
