/*
 * Builds the home screen from MainScreenBinding and wires each tile to a screen. The media and
 * audio tiles first ask for permissions through requestPermissionsFor and open their screen only
 * from its callback. The photo and video tiles open the same activity, and the "tab" extra tells
 * it which tab to show. The companion keeps a process-wide premium flag, which onCreate sets from
 * the stored purchase state and Java code can read.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.base.BaseActivity
import app.base.PrefsManager
import app.binding.MainScreenBinding
import app.launcher.logAnalyticsEvent
import app.launcher.requestPermissionsFor
import app.launcher.showAdWithThrottle
import app.launcher.startActivityOf
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import com.caltavo.screen.mirroring.app.tv.cast.sharing.browsercast.ActivityBrowserCast
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ActivityDeviceDiscovery
import com.caltavo.screen.mirroring.app.tv.cast.sharing.whiteboard.ActivityWhiteboardList

/** Home screen: each tile opens one feature screen; back asks before leaving the app. */
class MainActivity : BaseActivity() {

    private lateinit var binding: MainScreenBinding
    private var exitDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        binding = MainScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logAnalyticsEvent("main_screen_opened")
        // Premium means either a lifetime purchase or an active subscription as stored in
        // preferences, and this overwrites whatever the flag held before.
        isPremium = PrefsManager.getPrefIns(this).let { it.isLifetimePurchased || it.isSubscribed }

        binding.layoutOne.setOnClickListener {
            // The time is taken when the tile is tapped, so each tap passes a fresh timestamp
            // along with the stored preferences.
            showAdWithThrottle(System.currentTimeMillis(), PrefsManager.getPrefIns(this))
        }
        binding.layoutTwo.setOnClickListener {
            requestPermissionsFor(this, "PERMISSION_MEDIA") {
                startActivity(Intent(this, Image_Video_Activity::class.java).putExtra("tab", 0))
            }
        }
        binding.layoutThree.setOnClickListener {
            requestPermissionsFor(this, "PERMISSION_MEDIA") {
                startActivity(Intent(this, Image_Video_Activity::class.java).putExtra("tab", 1))
            }
        }
        binding.layoutFour.setOnClickListener {
            requestPermissionsFor(this, "PERMISSION_AUDIO") { startActivityOf(Audio_Tab_Activity::class.java) }
        }
        binding.layoutFive.setOnClickListener { startActivityOf(ActivityBrowserCast::class.java) }
        binding.layoutSix.setOnClickListener { startActivityOf(ActivityDeviceDiscovery::class.java) }
        binding.layoutSeven.setOnClickListener { startActivityOf(ActivityBrowsers::class.java) }
        binding.layoutEight.setOnClickListener { startActivityOf(ActivityWhiteboardList::class.java) }
        binding.layoutNine.setOnClickListener { startActivityOf(ActivitySupportedDevices::class.java) }
        binding.layoutTen.setOnClickListener { startActivityOf(ActivityGames::class.java) }
        binding.layoutEleven.setOnClickListener { startActivityOf(ActivitySettings::class.java) }
        binding.imageTwo.setOnClickListener {
            startActivity(Intent(this, ActivityPurchase::class.java).putExtra("fromMainActivity", true))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // A fresh dialog is inflated on every back press and replaces the previous reference.
        val dialogLayout = layoutInflater.inflate(R.layout.layout_dialog_exit, null)
        exitDialog = AlertDialog.Builder(this).setView(dialogLayout).create()
        dialogLayout.findViewById<View>(R.id.closeDialog).setOnClickListener { exitDialog?.dismiss() }
        dialogLayout.findViewById<View>(R.id.NtnExit).setOnClickListener {
            exitDialog?.dismiss()
            // finishAffinity closes this activity and those below it in the task that share its
            // affinity, so the app is left instead of going back a screen.
            finishAffinity()
        }
        exitDialog?.show()
    }

    override fun onDestroy() {
        // Dismissing here keeps an open exit dialog from leaking its window when the activity is
        // destroyed.
        exitDialog?.dismiss()
        super.onDestroy()
    }

    companion object {
        /**
         * Renaming the property accessors to premiumFlag avoids a JVM signature clash with the
         * isPremium() and setPremium(Boolean) functions below.
         */
        @get:JvmName("premiumFlag")
        @set:JvmName("premiumFlag")
        var isPremium = false

        private var languageChanged = false

        fun isPremium() = isPremium

        fun setPremium(value: Boolean) {
            isPremium = value
        }

        fun setPremiumUnlocked(value: Boolean) = setPremium(value)

        fun setPurchaseRefreshPending(value: Boolean) = setPremium(value)

        fun setRestartPending(value: Boolean) = setPremium(value)

        fun setLanguageChanged(value: Boolean) {
            languageChanged = value
        }

        /**
         * Ads are hidden exactly when the premium flag is set.
         */
        fun shouldHideAds() = isPremium
    }
}
