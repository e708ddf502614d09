/*
 * Robolectric tests of the splash screen's start button. A first run goes to language selection,
 * and a user whose onboarding flag is already set goes to the paywall. startedSplash() fixes
 * ANDROID_ID, builds the activity and idles the main looper 10 s; tapStart() then checks that the
 * button became visible before clicking it.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens.ActivityPremiumVN
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private fun startedSplash(): Splash {
        // A fixed ANDROID_ID is stored before the activity is built, so every run sees the same
        // device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        // Ten seconds of looper time let the splash's delayed work run before the button is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        return splash
    }

    private fun tapStart(splash: Splash) {
        val button = splash.findViewById<View>(R.id.primary_button)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun firstRunStartOpensLanguages() {
        val splash = startedSplash()
        tapStart(splash)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(ActivityLanguages::class.java.name, next.component!!.className)
        // The language screen is told it came from the splash through the "data" extra.
        assertEquals("fromSplash", next.getStringExtra("data"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun returningUserGoesToPaywallAndButtonWorksAgain() {
        // commit() writes synchronously, so the flag is in place before the splash reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefScreenMirror", Context.MODE_PRIVATE)
            .edit().putBoolean("isOnBoardingShown", true).commit()
        val splash = startedSplash()
        tapStart(splash)
        assertEquals(ActivityPremiumVN::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // After 2 s more of looper time the same button must start the paywall again, so a second
        // tap is not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapStart(splash)
        assertEquals(ActivityPremiumVN::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
