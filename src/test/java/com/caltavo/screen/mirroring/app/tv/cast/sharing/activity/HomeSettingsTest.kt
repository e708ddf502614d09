/*
 * Checks the settings screen, where each row either fires an outside intent (share, policy link,
 * developer page), opens an in-app screen, or shows the rate dialog. tap() adds enough looper time
 * after each click for the screen's delays and click lock to run out. That way, several taps in
 * one test are each accepted, and each tap yields at most one started intent. The
 * lifetime-purchase flag is held in PrefsManager, so unpaid() clears it after every test.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.Button
import app.base.PrefsManager
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens.ActivityPremiumVN
import com.willy.ratingbar.ScaleRatingBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeSettingsTest {
    /**
     * Shared application context, used to reach PrefsManager, the package manager shadow and the
     * connectivity service.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun unpaid() = PrefsManager.getInstance(app).setLifetimePurchased(false)

    private fun settings(): ActivitySettings {
        val activity = Robolectric.buildActivity(ActivitySettings::class.java).setup().get()
        // Moves clock time past launch before the first tap, so that a click guard based on
        // elapsed time does not reject that tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        return activity
    }

    /** Clicks, lets the 200 ms delays and the 1300 ms click lock run out, and returns what started. */
    private fun ActivitySettings.tap(id: Int): Intent? {
        findViewById<View>(id).performClick()
        // 1400 ms covers the 1300 ms lock with 100 ms to spare, so the next tap in the same test
        // is not swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400))
        // Returns null when the click only opened a dialog or did nothing; the rate test relies on
        // this.
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun actionsFireTheirIntents() {
        val browser = ComponentName("org.example.browser", "org.example.browser.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        val activity = settings()

        // Sharing goes through a chooser, so the actual send intent is read from the chooser's
        // EXTRA_INTENT.
        val share = activity.tap(R.id.panel_four)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("play.google.com/store/apps/details"))
        assertTrue(activity.tap(R.id.panel_five)!!.dataString!!.contains("privacy-policy"))
        assertTrue(activity.tap(R.id.panel_seven)!!.dataString!!.contains("store/apps/developer"))
        assertEquals(ReportProblem::class.java.name, activity.tap(R.id.panel_six)!!.component!!.className)
        assertEquals(ActivityLanguages::class.java.name, activity.tap(R.id.panel_two)!!.component!!.className)
        // The settings screen is finishing once the languages screen has been opened from it.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rateUsGoesToStoreFromFourStarsElseToFeedback() {
        val activity = settings()
        // The rate row opens a dialog rather than an activity, so tap() returns null here.
        assertNull(activity.tap(R.id.panel_three))
        var dialog = ShadowDialog.getLatestDialog()
        // The rating bar is left untouched, and its default is high enough for the store path.
        // Rate opens the listing ending in details?id= plus this package name.
        dialog.findViewById<Button>(R.id.btn_rate).performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("details?id=" + activity.packageName))

        activity.tap(R.id.panel_three)
        dialog = ShadowDialog.getLatestDialog()
        // A rating of 2 is below four stars. The same button is relabelled send_feedback and leads
        // to ReportProblem instead.
        dialog.findViewById<ScaleRatingBar>(R.id.rating_bar).rating = 2f
        val button = dialog.findViewById<Button>(R.id.btn_rate)
        assertEquals(activity.getString(R.string.send_feedback), button.text.toString())
        button.performClick()
        assertEquals(ReportProblem::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, Rate starts nothing and only shows the connect toast.
        shadowOf(cm).setActiveNetworkInfo(null)
        activity.tap(R.id.panel_three)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_rate).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("Please connect to the internet...", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun premiumIconOnlyForPremiumUsersOpensPaywall() {
        // The flag is unpaid here (cleared by unpaid()), so the premium icon is hidden.
        assertEquals(View.GONE, settings().findViewById<View>(R.id.preview_image).visibility)

        // A fresh settings screen is built after the flag is set; the earlier instance is not
        // reused.
        PrefsManager.getInstance(app).setLifetimePurchased(true)
        val activity = settings()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.preview_image).visibility)
        assertEquals(ActivityPremiumVN::class.java.name, activity.tap(R.id.preview_image)!!.component!!.className)
    }
}
