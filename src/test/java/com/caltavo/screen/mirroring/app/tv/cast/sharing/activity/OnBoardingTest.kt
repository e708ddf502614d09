/*
 * Robolectric tests of how the onboarding pager can be left: stepping through every page with the
 * next control, skipping when opened from the menu, and pressing back after arriving from
 * settings. Each test reads the onboarding flag straight from shared preferences through shown().
 * It then checks which activity, if any, was started next and asserts that the screen is
 * finishing.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.base.PrefsManager
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens.ActivityPremiumVN
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OnBoardingTest {
    /**
     * Reads the flag with a false default, so a missing key counts as not shown. The file and key
     * names must match what the activity writes.
     */
    private fun shown(activity: ActivityOnBoarding) =
        activity.getSharedPreferences("prefScreenMirror", Context.MODE_PRIVATE).getBoolean("isOnBoardingShown", false)

    @Test
    fun nextWalksEveryPageThenOpensThePaywall() {
        val activity = Robolectric.buildActivity(ActivityOnBoarding::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.onboarding_pager)
        val next = activity.findViewById<View>(R.id.onboarding_image_two)
        // Four clicks move the pager from page 0 to page 4. Idling the main looper after each
        // click lets the page change settle before currentItem is read.
        for (page in 1..4) {
            next.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(page, pager.currentItem)
        }
        // After four clicks the flag is still false, so walking the pages alone does not mark
        // onboarding done. Only the fifth click writes it and starts the paywall.
        assertFalse(shown(activity))
        next.performClick()
        assertTrue(shown(activity))
        assertEquals(ActivityPremiumVN::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun skipFromTheMenuOnlyCloses() {
        // The fromMenuActivity extra is what sets this case apart from a first run: skip writes
        // the flag but starts nothing.
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityOnBoarding::class.java).putExtra("fromMenuActivity", true)
        val activity = Robolectric.buildActivity(ActivityOnBoarding::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.onboarding_text_one).performClick()
        assertTrue(shown(activity))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun leavingHowToUseWithBackKeepsOnboardingDone() {
        // Onboarding is marked completed through PrefsManager first, yet the screen opened from
        // settings still reads the flag as false until back is pressed.
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).setOnboardingCompleted(true)
        val settings = Robolectric.buildActivity(ActivitySettings::class.java).setup().get()
        // The 2 s clock advance before the click and the 1.4 s idle after it are needed for the
        // settings panel's start of onboarding to show up as the next started activity.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        settings.findViewById<View>(R.id.panel_one).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400))
        val activity = Robolectric.buildActivity(ActivityOnBoarding::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        assertFalse(shown(activity))

        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertTrue(shown(activity))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }
}
