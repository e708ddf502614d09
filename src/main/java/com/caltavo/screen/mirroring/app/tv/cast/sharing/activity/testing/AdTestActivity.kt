/*
 * Shows one banner ad in the left pane of a split layout. onCreate inflates the binding and sets
 * it as content, then initAds checks the API level. On newer devices loadBannerAd builds an
 * AdView, requests a collapsible banner and attaches the view to the pane.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.testing

import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import app.base.HostActivity
import app.binding.SplitContainerBinding
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class AdTestActivity : HostActivity() {

    /**
     * Assigned in onCreate; reading it before then throws.
     */
    lateinit var binding: SplitContainerBinding

    // ------------------------------------------------------------------------------------- Banner
    fun initAds() {
        // Below API 30 (R) no AdView is created and the left pane stays as inflated.
        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        ) {
            loadBannerAd()
        }
    }

    fun loadBannerAd() {
        val adContainer: ViewGroup = binding.leftPane

        val adView = AdView(this)
        // These extras ask the AdMob adapter for a collapsible banner anchored to the top edge.
        val extras = Bundle().apply {
            putString(
                "collapsible",
                "top"
            )
        }
        adView.adUnitId = "ca-app-pub-3940256099942544/6300978111"

        // Create an ad request.
        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()
        // The ad unit id and size are both set before loadAd, which the SDK requires.
        adView.setAdSize(AdSize.LARGE_BANNER);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        // Each call adds another AdView to the pane, and this code never removes earlier ones.
        adContainer.addView(adView)
    }

    // ---------------------------------------------------------------------------------- lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SplitContainerBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Must run after binding is assigned, since loadBannerAd reads binding.leftPane and an
        // unassigned lateinit throws.
        initAds()
    }

}
