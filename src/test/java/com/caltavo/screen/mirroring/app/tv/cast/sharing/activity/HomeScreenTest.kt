/*
 * Drives the home screen (MainActivity) under Robolectric and checks what each click records on
 * the activity shadow. Every test builds the screen through home(), clicks views by id and then
 * reads started intents and shown dialogs, not the screens that would open. nextStartedActivity
 * removes one intent from a queue on each call, so reads must match clicks one to one: a leftover
 * or missing intent shifts every later comparison. The permission test runs with no media
 * permission granted, while the tile test grants the media read permissions on the application
 * before the screen is built.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import com.caltavo.screen.mirroring.app.tv.cast.sharing.browsercast.ActivityBrowserCast
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ActivityDeviceDiscovery
import com.caltavo.screen.mirroring.app.tv.cast.sharing.whiteboard.ActivityWhiteboardList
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    /**
     * setup() takes the activity through create, start, resume and visible. The looper is then
     * drained so that posted view work has run before any click.
     */
    private fun home(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun mediaTilesAskForTheirPermissionAndOpenNothingUntilGranted() {
        val activity = home()
        // No media permission is granted here, so the first media tile should ask for permission
        // instead of opening a gallery.
        activity.findViewById<View>(R.id.main_layout_two).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records the permission request as a started activity with the
        // request-permissions action, so that intent is taken from the queue first.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivity.action)
        assertTrue(Manifest.permission.READ_MEDIA_IMAGES in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        // The queue is now empty, which shows the tile opened no screen while the permission is
        // still pending.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun eachTileOpensItsScreen() {
        // These permissions are granted before home() runs, so the media tiles pass their
        // permission check and open their screens directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_AUDIO)
        val activity = home()
        val tiles = listOf(
            R.id.main_layout_two to Image_Video_Activity::class.java,
            R.id.main_layout_three to Image_Video_Activity::class.java,
            R.id.main_layout_four to Audio_Tab_Activity::class.java,
            R.id.main_layout_five to ActivityBrowserCast::class.java,
            R.id.main_layout_six to ActivityDeviceDiscovery::class.java,
            R.id.main_layout_seven to ActivityBrowsers::class.java,
            R.id.main_layout_eight to ActivityWhiteboardList::class.java,
            R.id.main_layout_nine to ActivitySupportedDevices::class.java,
            R.id.main_layout_ten to ActivityGames::class.java,
            R.id.main_layout_eleven to ActivitySettings::class.java,
            R.id.main_image_two to ActivityPurchase::class.java
        )
        // Clicks the tiles in list order and takes exactly one started intent per click. A tile
        // that started nothing leaves intent null, and the component!! access then fails.
        val started = tiles.map { (id, cls) ->
            activity.findViewById<View>(id).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(cls.name, intent.component!!.className)
            intent
        }
        // Both image and video tiles open the same activity and differ only in the tab extra: 0
        // for layout two and 1 for layout three. The -1 default makes a missing extra fail the
        // check.
        assertEquals(0, started[0].getIntExtra("tab", -1))
        assertEquals(1, started[1].getIntExtra("tab", -1))
        // The last pair is the purchase image, whose intent must carry fromMainActivity = true.
        assertTrue(started.last().getBooleanExtra("fromMainActivity", false))

        // The mirror tile goes through the throttled interstitial; unpaid users get no ad here.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        // With the clock an hour ahead, any wait window left from the earlier clicks has passed,
        // and the click must lead straight to ScreenMirror.
        activity.findViewById<View>(R.id.layout_one).performClick()
        assertEquals(ScreenMirror::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun backAsksBeforeLeaving() {
        val activity = home()
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        // A back press does not finish the activity directly. It shows an exit dialog, which is
        // read here as the latest dialog.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.closeDialog).performClick()
        // Closing must hide the dialog and keep the activity alive; the combined check fails if
        // either condition is true.
        assertFalse(dialog.isShowing || activity.isFinishing)

        @Suppress("DEPRECATION")
        activity.onBackPressed()
        // A second back press shows a new dialog, and its exit button is what finishes the
        // activity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.NtnExit).performClick()
        assertTrue(activity.isFinishing)
    }
}
