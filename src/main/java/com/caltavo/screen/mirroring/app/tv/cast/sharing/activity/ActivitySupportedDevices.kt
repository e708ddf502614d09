/*
 * Shows a three-column grid of TV brands plus a mirror button, and routes each tap through ads to
 * the next screen. onCreate builds the brand list, decides whether the native ad loads, and wires
 * the adapter. A device tap passes a click lock that a main-thread Runnable clears after 1300 ms,
 * then an interstitial, then opens ActivityDeviceDetail with the tapped position. On TIRAMISU and
 * later, the mirror button first asks for the notification permission and, until it has once been
 * granted, the screen-capture consent. The consent outcome is kept in the "rating" preferences.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import app.ads2.InterstitialAdManager
import app.ads2.NativeAdLoader
import app.binding.ActivitySupportedDevicesBinding
import app.gallery.adapters.DeviceBrowserAdapter
import app.launcher.AppLauncher
import app.launcher.isNetworkAvailable
import app.launcher.logAnalyticsEvent
import app.launcher.requestPermissionsFor
import app.launcher.setOnDebouncedClickListener
import app.launcher.showAdWithThrottle
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.drawable as AppDrawables
import app.base.HostActivity
import app.base.PrefsManager
import app.model.DeviceModel
import android.content.Intent
import android.content.SharedPreferences
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager

class ActivitySupportedDevices : HostActivity() {
    private lateinit var binding: ActivitySupportedDevicesBinding
    private lateinit var listDevices: ArrayList<DeviceModel>
    private lateinit var adapterDevices: DeviceBrowserAdapter
    /**
     * Set when a device tap is accepted and cleared only by clickUnlockTask; while it is true,
     * further taps are dropped.
     */
    var clickLocked = false
    private var uiHandler: Handler? = null
    private var adBanner: NativeAdLoader? = null
    private lateinit var sharedPref : SharedPreferences
    /**
     * Matched in onActivityResult to pick out the screen-capture consent result from any other
     * result.
     */
    private val screenCaptureRequestCode = 21
    /**
     * Kept as one instance so that onDestroy can remove this exact pending callback.
     */
    private val clickUnlockTask = Runnable { clickLocked = false }
    private fun setupDeviceList() {
        // The insertion order fixes the position sent as "detailType": All Smart TVs is 0, TCL 1,
        // Roku TV 2, Samsung TV 3 and LG 4.
        listDevices.add(DeviceModel(AppDrawables.allSmartTvs, "All Smart TVs", false, false))
        listDevices.add(DeviceModel(AppDrawables.tclTv, "TCL", false, false))
        listDevices.add(DeviceModel(AppDrawables.rokuTv, "Roku TV", false, false))
        listDevices.add(DeviceModel(AppDrawables.samsungTv, "Samsung TV", false, false))
        listDevices.add(DeviceModel(AppDrawables.lgTv, "LG", false, false))
    }

    private fun scheduleUnlock() {
        // For a tap accepted at time t, taps before t + 1300 ms are ignored, whether or not the
        // interstitial has closed by then.
        uiHandler?.postDelayed(clickUnlockTask, 1300)
    }

    private fun requestNotificationPermission() {
        requestPermissionsFor(this, "PERMISSION_NOTIFICATION") { isGranted ->
            if (isGranted) {
                // The flag is written only after a RESULT_OK consent, so until then every grant
                // shows the capture dialog, and the ad waits for onActivityResult.
                if (!sharedPref.getBoolean(AppLauncher.mirroringPermKey, false)) {
                    launchScreenCaptureIntent()
                } else {
                    logAnalyticsEvent(this, "devicescreen_btn_mirroring")
                    showAdWithThrottle(System.currentTimeMillis(), PrefsManager.getPrefIns(this@ActivitySupportedDevices))
                }
            }
        }
    }



    private fun launchScreenCaptureIntent() {
        val manager = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val intent = manager.createScreenCaptureIntent()
        startActivityForResult(intent, screenCaptureRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == screenCaptureRequestCode && resultCode == RESULT_OK) {
            // Stored so that later grants skip the consent dialog and go straight to the ad.
            sharedPref.edit().putBoolean(AppLauncher.mirroringPermKey, true).apply()
            logAnalyticsEvent(this, "devicescreen_btn_mirroring")
            showAdWithThrottle(System.currentTimeMillis(), PrefsManager.getPrefIns(this@ActivitySupportedDevices))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupportedDevicesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logAnalyticsEvent(this, "supported_device_screen_opened")
        // Posting on the main looper runs the unlock on the same thread that handles taps, so
        // clickLocked needs no synchronization.
        uiHandler = Handler(Looper.getMainLooper())
        listDevices = ArrayList()
        setupDeviceList()
        // Must be assigned before any mirror tap, because requestNotificationPermission and
        // onActivityResult read it.
        sharedPref = getSharedPreferences("rating", MODE_PRIVATE)
        binding.backButton.setOnClickListener {
            logAnalyticsEvent(this,"supported_device_back_btn_clicked")
            onBackPressed()
        }
        // The native ad loads only when online and the user is neither premium nor has remote ads
        // turned off; otherwise the shimmer and the container are both hidden.
        if (isNetworkAvailable(this)) {
            // Load ad here if online
            if (PrefsManager.getPrefIns(this).isPremiumUser() || PrefsManager.getPrefIns(this).isRemoteAdsOff()){
                binding.adHolder.shimmerLayout.visibility = View.GONE
                binding.adContainer.visibility = View.GONE
            }else{
                adBanner = NativeAdLoader()
                adBanner?.loadNativeAd(this, binding.adContainer, binding.adHolder.shimmerLayout, false, 0)
            }
        }else{
            binding.adHolder.shimmerLayout.visibility = View.GONE
            binding.adContainer.visibility = View.GONE
        }

        binding.mirrorBtn.setOnDebouncedClickListener {
            logAnalyticsEvent(this, "supported_device_mirror_btn_clicked")
            // From TIRAMISU on, the notification permission and the capture consent come first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestNotificationPermission()
            } else {
                // Below TIRAMISU there is no permission or consent step, and the ad is shown
                // directly.
                showAdWithThrottle(System.currentTimeMillis(), PrefsManager.getPrefIns(this@ActivitySupportedDevices))
            }
        }
        adapterDevices = DeviceBrowserAdapter(this@ActivitySupportedDevices, listDevices) { item, position ->
            if (clickLocked) {
                Log.d("clickTest", "btnSettings failed")
                return@DeviceBrowserAdapter
            }
            // The lock is taken before the interstitial starts, so a second tap during the ad
            // cannot open a second detail screen.
            clickLocked = true
            Log.d("clickTest", "btnSettings passed")
            scheduleUnlock()
            InterstitialAdManager.getInstance()
                .show(this@ActivitySupportedDevices) { shouldRate ->
                    if (shouldRate) {
                        // When the interstitial callback reports true, the mirror count is reset
                        // to 0.
                        PrefsManager.getPrefIns(this).setMirrorCount(0)
                    }
                    logAnalyticsEvent(this, "devicescreen_btn_${item.name}")
                    val intent =
                        Intent(
                            this@ActivitySupportedDevices,
                            ActivityDeviceDetail::class.java
                        )

                    intent.putExtra("detailType", position)
                    startActivity(intent)
                }
        }
        binding.deviceList.layoutManager = GridLayoutManager(this@ActivitySupportedDevices, 3)
        binding.deviceList.adapter = adapterDevices
    }
    override fun onBackPressed() {
        finish()
    }
    override fun onDestroy() {
        // Drops a pending unlock so that it does not run after the activity is gone.
        uiHandler?.removeCallbacks(clickUnlockTask)
        super.onDestroy()
    }
}
