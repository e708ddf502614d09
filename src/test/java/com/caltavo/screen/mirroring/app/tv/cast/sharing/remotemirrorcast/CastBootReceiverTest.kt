/*
 * Checks that both boot broadcasts start ScreenMirror with an intent that MirrorNavigator.parse
 * reads as Webcast, and that a package-replaced action starts nothing.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.remotemirrorcast

import android.content.Intent
import android.os.Looper
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.ScreenMirror
import com.caltavo.screen.mirroring.app.tv.cast.sharing.remotemirrorcast.receiver.CastBootReceiver
import navigation.MirrorNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CastBootReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun bootActionsOpenWebMirroringAndOtherActionsDoNothing() {
        for (action in listOf(Intent.ACTION_BOOT_COMPLETED, "android.intent.action.QUICKBOOT_POWERON")) {
            // The broadcast is delivered through the app's registered receivers, and idling the
            // looper runs it before nextStartedActivity is read.
            app.sendBroadcast(Intent(action))
            shadowOf(Looper.getMainLooper()).idle()
            val started = shadowOf(app).nextStartedActivity
            assertEquals(ScreenMirror::class.java.name, started.component!!.className)
            assertSame(MirrorNavigator.Webcast, MirrorNavigator.parse(started))
        }
        // Here onReceive is called directly, so this case does not depend on the receiver's intent
        // filter.
        CastBootReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
