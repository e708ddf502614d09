/*
 * Taps tiles in ActivityBrowsers and checks what starts. A free tile launches its installed app or
 * else opens its URL, and paid tiles send non-subscribers to one of two paywall screens. The
 * @After hook clears the subscription set in the second test.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.base.PrefsManager
import app.launcher.AppLauncher
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens.ActivityPremiumUZ
import com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens.ActivityPremiumVN
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeBrowsersTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun unpaid() = PrefsManager.getInstance(app).setSubscribed(false)

    private fun tap(position: Int): Intent {
        // Each tap builds a fresh activity, so the subscription and installed apps are read anew.
        // Idling lays out the list so that the view holder exists.
        val activity = Robolectric.buildActivity(ActivityBrowsers::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<RecyclerView>(R.id.result_list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun tileLaunchesInstalledAppElseOpensItsSite() {
        assertEquals(AppLauncher.whatsappUrl, tap(2).dataString)

        val whatsapp = ComponentName(AppLauncher.whatsappPackage, "com.whatsapp.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(whatsapp)
        shadowOf(app.packageManager).addIntentFilterForActivity(whatsapp, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        })
        // Once a launcher activity is registered for the package, the same tile starts that
        // component instead of the URL.
        assertEquals(whatsapp, tap(2).component)
    }

    @Test
    fun paidTilesSendUnpaidUsersToThePaywall() {
        assertEquals(ActivityPremiumVN::class.java.name, tap(0).component!!.className)
        assertEquals(ActivityPremiumUZ::class.java.name, tap(1).component!!.className)
        // Tiles 0 and 3 lead to ActivityPremiumVN, and tile 1 leads to ActivityPremiumUZ.
        assertEquals(ActivityPremiumVN::class.java.name, tap(3).component!!.className)

        PrefsManager.getInstance(app).setSubscribed(true)
        // A subscriber's tap on tile 0 opens its URL.
        assertEquals(AppLauncher.youtubeUrl, tap(0).dataString)
    }
}
