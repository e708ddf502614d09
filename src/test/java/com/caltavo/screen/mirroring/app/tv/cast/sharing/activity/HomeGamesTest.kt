/*
 * Installs one fake game in Robolectric's package manager and checks ActivityGames. The list shows
 * only that game, with its label and a visible badge. A tap by a non-subscriber opens
 * ActivityPremiumVN, and the same tap after subscribing launches the game. The @After hook resets
 * the subscription.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.PrefsManager
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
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
class HomeGamesTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun unpaid() = PrefsManager.getInstance(app).setSubscribed(false)

    @Test
    fun installedGamesAreListedAndPlayNeedsPayment() {
        val pm = shadowOf(app.packageManager)
        val game = ComponentName("org.example.game", "org.example.game.Main")
        pm.installPackage(PackageInfo().apply {
            packageName = game.packageName
            applicationInfo = ApplicationInfo().apply {
                packageName = game.packageName
                // The package is marked as a game and given a label without resources; the row
                // title must equal this label.
                category = ApplicationInfo.CATEGORY_GAME
                nonLocalizedLabel = "Space Game"
            }
        })
        pm.addActivityIfNotPresent(game)
        // The MAIN/LAUNCHER filter gives the package an entry activity to start.
        pm.addIntentFilterForActivity(game, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        val activity = Robolectric.buildActivity(ActivityGames::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.content_list)
        // Exactly one row is expected: no other installed package is counted as a game.
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Space Game", row.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.badge).visibility)

        row.performClick()
        assertEquals(ActivityPremiumVN::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        PrefsManager.getInstance(app).setSubscribed(true)
        // The same row is clicked again without rebuilding the activity, so the subscription is
        // checked at click time.
        row.performClick()
        assertEquals(game, shadowOf(activity).nextStartedActivity.component)
    }
}
