/*
 * Shows the selectable app languages, optionally with native ads, and applies the chosen one.
 * Afterwards it routes to onboarding or the main screen depending on how it was launched. onCreate
 * builds the list from the saved preferences, reads whether the "data" extra marks a launch from
 * splash, and wires an adapter whose callback records the picked code and position. The Okay
 * button saves the index, applies the language, flags MainActivity and then navigates. The close
 * and back paths also branch on the splash flag.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads2.NativeAdLoader
import ads.requestNativeAd
import app.binding.RecyclerOverlayBinding
import app.gallery.adapters.LanguageAdapter
import app.launcher.buildLanguageList
import app.launcher.isNetworkAvailable
import app.launcher.logAnalyticsEvent
import app.launcher.startActivityOf
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.string as AppStrings
import app.base.BaseActivity
import app.base.PrefsManager
import app.connection.ConnectionStateRepository
import app.models.LanguageItem

class ActivityLanguages : BaseActivity() {
    //view binding
    private val binding: RecyclerOverlayBinding by lazy {
        RecyclerOverlayBinding.inflate(layoutInflater)
    }
    private lateinit var listLanguages: ArrayList<LanguageItem>
    /**
     * Set together with selectedLanguage by the adapter callback and persisted only when Okay is
     * pressed.
     */
    private var selectedIndex: Int = 0
    private var fromSplash: Boolean = false
    private lateinit var adapterLanguages: LanguageAdapter
    private lateinit var myPrf: PrefsManager
    /**
     * Stays empty until a row is tapped; Okay treats empty as no choice made.
     */
    private var selectedLanguage = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        logAnalyticsEvent("languages_screen_opened")
        setupWindow()
        listLanguages = arrayListOf()
        myPrf = PrefsManager.getPrefIns(this)
        listLanguages = buildLanguageList(myPrf)

        val nativeAdLoader = NativeAdLoader()
        // Native ad slot is filled only when online and the user is neither premium nor ad-free;
        // otherwise the shimmer and the frame are hidden.
        if (isNetworkAvailable(this) && !PrefsManager.getPrefIns(this)
                .isPremium() && !PrefsManager.getPrefIns(this).isAdFree()
        ) {
            nativeAdLoader.loadNativeAd(this, binding.frameContainer, binding.emptyState.shimmerLayout, false, 1)

        } else {
            binding.emptyState.shimmerLayout.visibility = View.GONE
            binding.frameContainer.visibility = View.GONE
        }

        binding.footerText.setOnClickListener { onOkayButtonClick(it) }
        // A launch without the extra counts as not coming from splash.
        if (intent.getStringExtra("data") == "fromSplash") {
            fromSplash = true
        }
        binding.backIcon.setOnClickListener { onCloseButtonClick(it) }
        // The callback ignores its language argument and reads the code from listLanguages at the
        // tapped position.
        adapterLanguages = LanguageAdapter(this, listLanguages) { language, position ->
            selectedLanguage = listLanguages[position].languageCode
            selectedIndex = position
        }
        binding.itemList.layoutManager = LinearLayoutManager(this)
        binding.itemList.adapter = adapterLanguages


        // Each connected emission requests another native ad and passes it to the adapter.
        ConnectionStateRepository.connectionState().observe(this) { isConnected ->
            if (isConnected) {
                requestNativeAd(getString(AppStrings.adPrompt)) {
                    adapterLanguages.setNativeAd(it)

                }
            }
        }
        // Scrolls to the saved index so the current language is visible on open.
        binding.itemList.scrollToPosition(myPrf.languageIndex)
    }

    private fun onOkayButtonClick(view: View) {
        this.logAnalyticsEvent("language_screen_okay_btn_clicked")
        // Without a selection, Okay behaves like close through performClick on the back icon.
        if (selectedLanguage != "") {
            myPrf.languageIndex = selectedIndex
            applyLanguage(selectedLanguage)
            MainActivity.setLanguageChanged(true)

            // From splash the flow continues to onboarding; otherwise it returns to the main
            // screen.
            if (fromSplash) {
                startActivityOf(ActivityOnBoarding::class.java)
            } else {
                startActivityOf(MainActivity::class.java)
            }
            finish()
        } else {
            binding.backIcon.performClick()
        }
    }

    private fun onCloseButtonClick(view: View) {
        this.logAnalyticsEvent("language_screen_close_btn_clicked")
        // Closing still continues to onboarding when launched from splash; otherwise it just
        // finishes.
        if (fromSplash) {
            startActivityOf(ActivityOnBoarding::class.java)
        }
        finish()
    }

    /**
     * Unlike close, back from splash finishes without opening onboarding, and back otherwise opens
     * settings before finishing.
     */
    override fun onBackPressed() {
        if (fromSplash) finish()
        else {
            startActivityOf(ActivitySettings::class.java)
            finish()
        }
    }
}
