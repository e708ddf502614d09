/*
 * Robolectric tests of the two paywall screens reached through PremiumRouter. A purchase attempt
 * that fails leaves the user unpaid, and only a purchase reported through
 * BillingClient.reportPurchaseForTest makes the user premium and shows the success dialog. Which
 * screen opens follows setFirebasePremiumScreen: 1 gives VN and 2 gives UZ in these tests.
 * unpaidState runs both before and after each test, so the purchase flags and MainActivity's
 * static premium flag never carry over.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.base.PrefsManager
import app.launcher.PremiumRouter
import com.android.billingclient.api.BillingClient
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.MainActivity
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ScreencastState
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = PrefsManager.getInstance(app)

    @Before
    @After
    fun unpaidState() {
        prefs.setLifetimePurchased(false)
        prefs.setSubscribed(false)
        prefs.setFirebasePremiumScreen(1)
        MainActivity.setPremium(false)
    }

    /**
     * An idle of zero seconds still runs the tasks that are already due.
     */
    private fun idle(seconds: Long = 0) =
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * A blank Activity hosts the router call. The started intent must name the expected class, and
     * it is then used to build that screen, which is idled once so its setup work settles.
     */
    private fun <T : Activity> openFromRouter(cls: Class<T>, fromOnBoarding: Boolean): T {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PremiumRouter.openPremium(host, fromOnBoarding)
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return activity
    }

    private fun assertUnpaid() {
        // Covers both purchase kinds in prefs and the static flag in MainActivity.
        assertFalse(prefs.isPremium() || prefs.isSubscribed())
        assertFalse(MainActivity.isPremium())
    }

    @Test
    fun vnLifetimeAttemptStaysUnpaidUntilStoreReportsPurchase() {
        val screen = openFromRouter(ActivityPremiumVN::class.java, false)
        screen.binding.lifetimePlan.performClick()
        idle()
        // No purchase completes here, so the lifetime click ends in the error toast and leaves no
        // premium state.
        assertEquals("Error Occurred ! Try again later", ShadowToast.getTextOfLatestToast())
        assertUnpaid()

        // An INAPP purchase reported for premiumPurchaseId turns on lifetime and MainActivity
        // premium, hides contentLayout and shows a dialog whose dialogOk button finishes the
        // screen.
        BillingClient.reportPurchaseForTest(BillingClient.ProductType.INAPP, ScreencastState.premiumPurchaseId)
        idle()
        assertTrue(prefs.isLifetimePurchased())
        assertTrue(MainActivity.isPremium())
        assertEquals(View.GONE, screen.binding.contentLayout.visibility)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogOk).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun uzYearlyAttemptStaysUnpaidUntilStoreReportsSubscription() {
        prefs.setFirebasePremiumScreen(2)
        val screen = openFromRouter(ActivityPremiumUZ::class.java, false)
        screen.binding.annualPlanLayout.performClick()
        screen.binding.purchaseButton.performClick()
        // Four seconds of looper time let the yearly flow reach its error toast while the summary
        // still shows $17.94.
        idle(4)
        assertEquals("Error Occurred ! Try again later", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.binding.priceSummaryText.text.contains("\$17.94"))
        assertUnpaid()

        // A SUBS report for yearlySubscriptionId sets subscribed but not lifetime.
        BillingClient.reportPurchaseForTest(BillingClient.ProductType.SUBS, ScreencastState.yearlySubscriptionId)
        idle()
        assertTrue(prefs.isSubscribed())
        assertFalse(prefs.isLifetimePurchased())
        assertTrue(MainActivity.isPremium())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dismissButton).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun closingFromOnboardingWithoutBuyingOpensMain() {
        // Opened from onboarding; after 3 s the close button leads to MainActivity without any
        // purchase.
        val screen = openFromRouter(ActivityPremiumVN::class.java, true)
        idle(3)
        screen.binding.closeButton.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
        assertUnpaid()
    }
}
