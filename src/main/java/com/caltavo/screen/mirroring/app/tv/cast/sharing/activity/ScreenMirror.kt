/*
 * Hosts a two-page pager for picking between a Miracast-style route and a webcast route, with a
 * tab strip whose look follows the selected page. onCreate applies the stored language first, then
 * inflates the views, builds the pager adapter in a coroutine, wires the clicks, creates the view
 * model and handles any navigation intent. Tab clicks move the pager, and the page callback
 * restyles both tabs. Service status messages are passed to the view model, so onCreate must have
 * assigned it first. Navigation intents are handled both at creation and through onNewIntent.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import app.base.BaseServiceActivity
import navigation.MirrorNavigator
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.color as AppColors
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.drawable as AppDrawables
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.id as IdRes
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.layout as LayoutRes
import databinding.ScreenMirrorBinding
import app.launcher.logAnalyticsEvent
import app.media.WebMirrorViewModel
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.caltavo.screen.mirroring.app.tv.cast.sharing.remotemirrorcast.service.ServiceStatus
import adapter.MirrorPagerAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.base.PrefsManager
import java.util.Locale

class ScreenMirror : BaseServiceActivity(LayoutRes.screenMirror), View.OnClickListener {
    private lateinit var binding: ScreenMirrorBinding
    /**
     * Created in onCreate through ViewModelProvider; onServiceMessage hands it every status the
     * base activity delivers.
     */
    lateinit var model: WebMirrorViewModel
    /**
     * Assigned on the IO dispatcher inside setupViewPager and then attached to the pager through
     * the main looper.
     */
    lateinit var pagerAdapter: MirrorPagerAdapter
    private lateinit var preferences: SharedPreferences

    companion object {
        /**
         * Builds an explicit intent for this activity from the application context; createIntent
         * returns the same intent.
         */
        fun newIntent(context: Context) =
            Intent(
                context.applicationContext,
                ScreenMirror::class.java
            )

        fun createIntent(context: Context) = newIntent(context)
    }

    override fun onServiceMessage(serviceMessage: ServiceStatus) {
        super.onServiceMessage(serviceMessage)
        model.handleServiceMessage(serviceMessage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(AppColors.statusBar)
        // Forces a left-to-right layout whatever locale loadLanguage applies.
        window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR

        // Runs before inflation so the views are built from resources whose configuration already
        // carries the saved locale.
        loadLanguage()
        binding = ScreenMirrorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        logAnalyticsEvent(this, "screen_mirror_activity_opened")

        preferences = getSharedPreferences("rating", MODE_PRIVATE)


        // Page 0, the Miracast page, is the screen passed to the adapter as selected.
        setupViewPager(0)

        setupClickListeners()

        // The model is assigned before handleIntent runs and before any service message can be
        // forwarded to it.
        model = ViewModelProvider(this)[WebMirrorViewModel::class.java]


        handleIntent(intent)

        // The same button does different things by page: on page 0 it opens the system wireless
        // display settings, on any other page it opens the webcast screen.
        binding.topButton.setOnClickListener { view ->
            if (binding.viewPager.currentItem == 0) {
                logAnalyticsEvent(this, "screen_mirroring_top_mirror_btn_clicked")
                openWifiDisplaySettings()
            } else {
                logAnalyticsEvent(this, "screen_mirroring_top_webcast_btn_clicked")
                MirrorNavigator.Webcast.open(this)
            }
        }
    }

    override fun onBackPressed() {

        super.onBackPressed()
    }

    private fun setupViewPager(selectedScreen: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            // The adapter is built off the main thread and attached through the main looper
            async(Dispatchers.IO) {
                try {
                    pagerAdapter = MirrorPagerAdapter(
                        supportFragmentManager,
                        this@ScreenMirror.lifecycle, selectedScreen
                    )

                    // The adapter is built on an IO thread, but views may only be touched on the
                    // UI thread, so the assignment is posted to the main looper.
                    Handler(Looper.getMainLooper()).post {
                        binding.viewPager.adapter = pagerAdapter
                    }
                } catch (e: Exception) {
                    // A failure is only logged, and the pager is then left without an adapter.
                    Log.d("TAG", "setImageVideoViewPager: error")
                }
            }
        }.start()

        // Registered right away, without waiting for the adapter, so selections are caught once
        // pages exist; swipes and tab clicks both end up here.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only positions 0 and 1 are styled, and any other position leaves the tabs as
                // they were.
                when (position) {
                    0 -> {
                        binding.miracastButton.background =
                            resources.getDrawable(AppDrawables.tabSelected)
                        binding.webcastButton.background =
                            resources.getDrawable(AppDrawables.tabUnselected)
                        binding.miracastText.setTextColor(
                            resources.getColor(
                                AppColors.textSelected
                            )
                        )
                        binding.webcastText.setTextColor(
                            resources.getColor(
                                AppColors.textUnselected
                            )
                        )
                    }

                    1 -> {
                        binding.miracastButton.background =
                            resources.getDrawable(AppDrawables.tabUnselected)
                        binding.webcastButton.background =
                            resources.getDrawable(AppDrawables.tabSelected)
                        binding.miracastText.setTextColor(
                            resources.getColor(
                                AppColors.textUnselected
                            )
                        )
                        binding.webcastText.setTextColor(
                            resources.getColor(
                                AppColors.textSelected
                            )
                        )
                    }
                }
            }
        })
    }

    fun setupClickListeners() {

        binding.backButton.setOnClickListener(this)
        binding.miracastButton.setOnClickListener(this)
        binding.webcastButton.setOnClickListener(this)
    }

    /**
     * The click handlers set tab backgrounds at once, while the text colors change only when the
     * page callback fires; v!! throws if called with null.
     */
    override fun onClick(v: View?) {
        if (v!!.id == IdRes.backButton) {
            logAnalyticsEvent(this, "mirror_screen_back_btn_clicked")
            onBackPressed()

        } else if (v.id == IdRes.miracastButton) {
            logAnalyticsEvent(this, "mirror_screen_miracast_btn_clicked")
            binding.viewPager.setCurrentItem(0)
            binding.miracastButton.background =
                resources.getDrawable(AppDrawables.tabSelected)
            binding.webcastButton.background =
                resources.getDrawable(AppDrawables.tabUnselected)
        } else if (v.id == IdRes.webcastButton) {
            logAnalyticsEvent(this, "mirror_screen_webcast_btn_clicked")
            binding.viewPager.setCurrentItem(1)
            binding.miracastButton.background =
                resources.getDrawable(AppDrawables.tabUnselected)
            binding.webcastButton.background =
                resources.getDrawable(AppDrawables.tabSelected)
        }
    }

    /**
     * Tries three intents in turn: the wireless display action, then a vendor picker, then the
     * system cast settings. The second is tried only when the first throws
     * ActivityNotFoundException. If all three fail, nothing visible happens.
     */
    fun openWifiDisplaySettings() {
        try {
            val intent = Intent("android.settings.WIFI_DISPLAY_SETTINGS")
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            try {
                val intent = Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG")
                startActivity(intent)
            } catch (e2: Exception) {
                try {
                    val intent = Intent(Settings.ACTION_CAST_SETTINGS)
                    startActivity(intent)
                } catch (e3: Exception) {
                }
            }
        }
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    fun handleIntent(intent: Intent?) {
        // A null parse result means the intent carries no navigation target; only the Webcast
        // target opens another screen.
        val navigator = MirrorNavigator.parse(intent) ?: return
        when (navigator) {
            is MirrorNavigator.Webcast -> MirrorNavigator.Webcast.open(this@ScreenMirror)
            else -> {}
        }
    }

    /**
     * Both !! operators throw if the prefs instance or the stored language is null.
     */
    fun loadLanguage() {
        // Load language preference
        val prefs = PrefsManager.getInstance(this)!!
        val langCode = prefs.language!!
        setLanguage(langCode)
    }

    fun setLanguage(langCode: String) {
        val prefs = PrefsManager.getInstance(this)
        // A code such as "fr" becomes a French locale. It is set as the JVM default and written
        // into the base context's resource configuration.
        val locale = Locale(langCode)
        Locale.setDefault(locale)

        val config = Configuration()
        config.locale = locale
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)

        // Saves the code it was given, so loadLanguage writes the stored value back unchanged on
        // every call.
        prefs!!.saveLanguage(langCode)
    }
}
