/*
 * Covers the language picker on both of its entry paths. From the splash (data=fromSplash),
 * confirming leads to onboarding. From settings, confirming leads to the home screen in the new
 * language. A row click only marks a choice; the info_text click confirms it, storing the index
 * and code in PrefsManager and changing the default Locale.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.PrefsManager
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguagesTest {
    private fun fromSplash(): ActivityLanguages {
        // The data extra value fromSplash selects the splash path, which ends in onboarding.
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityLanguages::class.java).putExtra("data", "fromSplash")
        val activity = Robolectric.buildActivity(ActivityLanguages::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun chosenLanguageIsStoredAppliedAndOnboardingOpensOnce() {
        val activity = fromSplash()
        val list = activity.findViewById<RecyclerView>(R.id.item_list)
        // Position 2 is expected to be French: after confirming, index 2 must map to code fr.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        activity.findViewById<android.view.View>(R.id.info_text).performClick()

        val prefs = PrefsManager.getPrefIns(activity)
        assertEquals(2, prefs.languageIndex)
        assertEquals("fr", prefs.language)
        // Locale.getDefault changes as well, so strings resolved afterwards in this process come
        // out in French.
        assertEquals("fr", Locale.getDefault().language)
        assertEquals(ActivityOnBoarding::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // A second read returns null, so onboarding was started exactly once.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun unfilledAdSlotHidesAndOkayWithoutChoiceKeepsLanguage() {
        val activity = fromSplash()
        // No ad fills in tests, so the ad container is collapsed.
        assertEquals(android.view.View.GONE, activity.findViewById<android.view.View>(R.id.frame_container).visibility)
        activity.findViewById<android.view.View>(R.id.info_text).performClick()
        // Confirming without picking a row keeps the stored language at en and still moves on to
        // onboarding.
        assertEquals("en", PrefsManager.getPrefIns(activity).language)
        assertEquals(ActivityOnBoarding::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun frenchChosenFromSettingsShowsOnTheHomeScreen() {
        val settings = Robolectric.buildActivity(ActivitySettings::class.java).setup().get()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        settings.findViewById<View>(R.id.panel_two).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400))
        // The languages screen is built from the intent that settings actually started, so its
        // entry path matches the settings flow.
        val languages = Robolectric.buildActivity(ActivityLanguages::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        languages.findViewById<RecyclerView>(R.id.item_list).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        languages.findViewById<View>(R.id.info_text).performClick()

        // Home is built from the intent the languages screen started. The label of its mirror
        // tile, the second child of layout_one, must now be in French.
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(languages).nextStartedActivity).setup().get()
        val label = home.findViewById<ViewGroup>(R.id.layout_one).getChildAt(1) as TextView
        assertEquals("Duplication d'écran", label.text.toString())
    }
}
