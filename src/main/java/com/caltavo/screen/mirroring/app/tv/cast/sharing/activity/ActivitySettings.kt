/*
 * Builds the settings screen, where each tap target logs an analytics event and then opens a
 * screen, a rating dialog, a share chooser, a privacy page or the developer store page. The
 * guarded taps share one clickLocked flag. Once one of them is accepted, the others are ignored
 * until unlockRunnable clears the flag 1300 ms later on the main-thread handler. Several targets
 * also start 200 ms after the tap through that same handler, which onDestroy empties before
 * dismissing the rating dialog. A native ad is requested only when the device is online and the
 * user is neither premium nor subscribed.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.string as AppStrings
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.id as IdRes
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.layout as LayoutRes
import com.willy.ratingbar.ScaleRatingBar
import app.ads2.NativeAdLoader
import app.launcher.PremiumRouter
import app.launcher.isNetworkAvailable
import app.launcher.logAnalyticsEvent
import app.launcher.setOnDebouncedClickListener
import app.launcher.startActivityOf
import app.base.BaseActivity
import app.base.PrefsManager
import app.binding.GridLayoutBinding
import app.toast.CustomToast

class ActivitySettings : BaseActivity() {

    private lateinit var binding: GridLayoutBinding
    private var dialog: AlertDialog? = null
    /**
     * Shared by all guarded click handlers; true means a tap was accepted within the last 1300 ms.
     * Each handler sets it and then calls beginClickLock, which schedules the reset.
     */
    private var clickLocked = false
    /**
     * Main-looper handler created in onCreate that carries both the unlock timer and the 200 ms
     * delayed launches. Until then it is null, so the ?. calls do nothing.
     */
    private var handler: Handler? = null
    private val unlockRunnable = Runnable { clickLocked = false }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupWindow()
        super.onCreate(savedInstanceState)
        binding = GridLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)


        logAnalyticsEvent(this, "setting_screen_opened")


        handler = Handler(Looper.getMainLooper())

        val nativeAdLoader = NativeAdLoader()
        // Example: the device is online but the user is subscribed, so the else branch hides both
        // the shimmer placeholder and the ad frame.
        if (isNetworkAvailable(this) && !PrefsManager.getInstance(this).isPremium() && !PrefsManager.getInstance(
                this
            ).isSubscribed()
        ) {
            nativeAdLoader.loadNativeAd(this,
                binding.frameContainer,
                binding.includedLayout.shimmerLayout,
                true,
                1
            )
        } else {
            binding.includedLayout.shimmerLayout.visibility = View.GONE
            binding.frameContainer.visibility = View.GONE
        }

        // The premium image is visible only when isPremium() is true.
        if (PrefsManager.getInstance(this).isPremium()) {
            binding.imageView.visibility = View.VISIBLE
        } else {
            binding.imageView.visibility = View.GONE
        }

        binding.iconImage.setOnClickListener(::onBackButtonClick)
        binding.imageView.setOnClickListener(::onPremiumButtonClick)

        binding.layoutThree.setOnDebouncedClickListener {
            logAnalyticsEvent(this, "setting_screen_rateus_btn_clicked")

            // The event is logged before the lock check, so repeat taps are still recorded even
            // when they are ignored.
            if(clickLocked) return@setOnDebouncedClickListener
            clickLocked = true
            beginClickLock()
            showRatingDialogClick()
        }

        binding.layoutOne.setOnClickListener(::onHowToUseClick)

        binding.layoutTwo.setOnClickListener(::onLanguageClick)

        binding.layoutSix.setOnClickListener(::onReportClick)

        binding.layoutFour.setOnDebouncedClickListener {
            logAnalyticsEvent(this, "setting_screen_share_app_btn_clicked")

            if(clickLocked) return@setOnDebouncedClickListener
            clickLocked = true
            beginClickLock()
            shareAppClick()
        }

        binding.layoutFive.setOnDebouncedClickListener {
            logAnalyticsEvent(this, "setting_screen_privacy_btn_clicked")

            if(clickLocked) return@setOnDebouncedClickListener
            clickLocked = true
            beginClickLock()
            openPrivacyPolicyClick()
        }

        binding.layoutSeven.setOnDebouncedClickListener {
            logAnalyticsEvent(this, "setting_screen_moreapps_btn_clicked")

            if(clickLocked) return@setOnDebouncedClickListener
            clickLocked = true
            beginClickLock()
            openDeveloperPageClick()
        }
    }

    private fun onBackButtonClick(view: android.view.View) {
        logAnalyticsEvent(this, "setting_screen_back_btn_clicked")

        onBackPressed()
    }

    private fun onPremiumButtonClick(view: android.view.View) {
        logAnalyticsEvent(this, "setting_screen_premium_btn_clicked")

        if(clickLocked) return

        clickLocked = true
        beginClickLock()

        // The premium screen opens 200 ms after the tap. The lock is already set, so further
        // guarded taps within 1300 ms are dropped.
        handler?.postDelayed({
            openPremiumScreen()
        }, 200)
    }

    private fun openPremiumScreen() {
        PremiumRouter.openPremium(this, false)
    }

    private fun onHowToUseClick(view: android.view.View) {
        logAnalyticsEvent(this, "setting_screen_howtosue_btn_clicked")

        if(clickLocked) return

        clickLocked = true
        beginClickLock()

        handler?.postDelayed({
            openOnboarding()
        }, 200)
    }

    private fun openOnboarding() {
        // Clears the completed flag so the onboarding flow runs again, and passes
        // fromMenuActivity=true to ActivityOnBoarding.
        PrefsManager.getInstance(this).setOnboardingCompleted(false)
        startActivity(
            Intent(this, ActivityOnBoarding::class.java)
                .putExtra("fromMenuActivity", true)
        )
    }

    private fun onLanguageClick(view: android.view.View) {
        logAnalyticsEvent(this, "setting_screen_language_btn_clicked")

        if(clickLocked) return

        clickLocked = true
        beginClickLock()

        handler?.postDelayed({
            openLanguages()
        }, 200)
    }

    private fun openLanguages() {
        startActivityOf(ActivityLanguages::class.java)
        // Settings finishes right after launching the languages screen, so back from there does
        // not return here.
        finish()
    }

    private fun onReportClick(view: android.view.View) {
        logAnalyticsEvent(this, "setting_screen_report_btn_clicked")

        if(clickLocked) return

        clickLocked = true
        beginClickLock()

        // The intent is built at tap time and captured by the delayed lambda.
        val intent = Intent(this, ReportProblem::class.java)

        handler?.postDelayed({
            startReportIntent(intent)
        }, 200)
    }

    private fun startReportIntent(intent: Intent) {
        startActivity(intent)
    }

    override fun onDestroy() {
        // Removes any pending unlock or delayed launch so neither runs after the activity is gone.
        handler?.let { h ->
            handler?.removeCallbacksAndMessages(null)
        }

        // Dismisses a still-showing rating dialog so its window does not outlive the activity.
        if (dialog != null && dialog!!.isShowing){
            dialog!!.dismiss()
        }
        super.onDestroy()
    }

    /**
     * Posts the reset 1300 ms ahead. Because guarded taps are refused while locked, a second reset
     * is not queued by them in the meantime.
     */
    private fun scheduleClickUnlock() {
        handler?.postDelayed(unlockRunnable, 1300L)
    }

    private fun beginClickLock() {
        scheduleClickUnlock()
    }

    private fun showRatingDialogClick() {
        showRatingDialog()
    }

    private fun openDeveloperPageClick() {
        openDeveloperPage()
    }

    private fun openPrivacyPolicyClick() {
        openPrivacyPolicy()
    }

    private fun shareAppClick() {
        shareApp()
    }

    /**
     * Back finishes this activity; the back icon's handler routes here too.
     */
    override fun onBackPressed() {
        finish()
    }

    private fun showRatingDialog() {
        try {
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val dialogView = inflater.inflate(LayoutRes.dialog_rate_us, null)

            // Not cancelable, so back or an outside tap will not close it. Only the close icon or
            // the action button dismisses it.
            val builder = AlertDialog.Builder(this).also {
                it.setCancelable(false)
            }
            if (dialogView == null) return
            builder.setView(dialogView)

            dialog = builder.create()

            dialog?.window?.let {
                val colorDrawable = ColorDrawable(Color.TRANSPARENT)

                // A transparent background inset by 30 pixels on each side leaves a margin around
                // the dialog layout.
                val inset = InsetDrawable(colorDrawable,30)

                dialog?.window?.setBackgroundDrawable(inset)
            }

            val button = dialogView?.findViewById<Button>(IdRes.btn_rate)
            val closeImage = dialogView?.findViewById<ImageView>(IdRes.iv_close)
            val ratingBar = dialogView?.findViewById<ScaleRatingBar>(IdRes.rating_bar)

            // Starts at 4 stars. The change listener is attached afterwards, so this initial value
            // does not relabel the button.
            ratingBar?.rating = 4f

            fun onRatingChanged(button: Button?, ratingBar: ScaleRatingBar?, rating: Float, fromUser: Boolean) {
                Log.d("ratingTest", "rating : $rating")

                // A rating of 4 or more shows the store label; for example, 3.5 shows the feedback
                // label.
                if (rating >= 4){
                    button?.text = resources.getString(AppStrings.rate_on_store)
                }else{
                    button?.text = resources.getString(AppStrings.send_feedback)
                }
            }
            ratingBar?.setOnRatingChangeListener { baseRatingBar, rating, fromUser ->
                onRatingChanged(button, ratingBar, rating, fromUser)
            }

            closeImage?.setOnDebouncedClickListener {
                dialog?.dismiss()
            }

            button?.setOnDebouncedClickListener {
                // The dialog closes first in every case. When offline, only a toast follows.
                dialog?.dismiss()

                if (isNetworkAvailable(this)) {
                    // Reads the rating at click time. A rating of 4 or more opens the store
                    // listing for this package, anything lower opens ReportProblem, and a failure
                    // to open the listing only prints the trace.
                    if (ratingBar?.rating!! >= 4) {
                        try {
                            val intent =
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                                )
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        startActivity(Intent(this, ReportProblem::class.java))
                    }
                }else{
                    CustomToast.makeText(this, "Please connect to the internet...", Toast.LENGTH_SHORT, true).show()
                }

            }
             dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openDeveloperPage() {
        try {
            // If nothing handles the developer page, this falls back to a store search on
            // publisher_name. If that also has no handler, only the stack trace is printed.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")))
        } catch (e: ActivityNotFoundException) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/search?q=pub:" + resources.getString(AppStrings.publisher_name))))
            } catch (e2: ActivityNotFoundException) {
                e2.printStackTrace()
            }
        }
    }

    private fun openPrivacyPolicy() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/2023/02/privacy-policy.html"))
        // Checks for a handling activity before starting and shows a toast when none resolves.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(this, "Privacy policy page is not found!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun shareApp() {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(AppStrings.app_name) + " App")

            var shareMessage = "Let me recommend you this application "
            // The text is passed through trimIndent, and its result is what gets shared.
            shareMessage = (shareMessage + "https://play.google.com/store/apps/details?id=com.example.screen.mirroring.app.tv.cast.sharing").trimIndent()
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            // Wraps the text intent in a chooser so the user picks the target; any exception is
            // caught and discarded.
            startActivity(Intent.createChooser(shareIntent, "choose one"))
        } catch (e: Exception) {
            e.toString()
        }
    }
}
