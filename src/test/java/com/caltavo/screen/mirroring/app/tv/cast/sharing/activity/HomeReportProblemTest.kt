/*
 * Checks ReportProblem's mail flow. Problem buttons toggle on tap, and a report with a problem
 * chosen but an empty text field is refused with a warning toast. A full report opens a mailto
 * SENDTO intent whose body lists the chosen problems and ends with the typed text.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.EditText
import android.widget.TextView
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeReportProblemTest {
    @Test
    fun chosenProblemsAndTextAreMailed() {
        val app = RuntimeEnvironment.getApplication()
        val mail = ComponentName("org.example.mail", "org.example.mail.Compose")
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        // A mail activity for SENDTO with the mailto scheme is registered, so the report's intent
        // has somewhere to resolve.
        shadowOf(app.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("mailto")
        })
        val activity = Robolectric.buildActivity(ReportProblem::class.java).setup().get()
        val submit = activity.findViewById<TextView>(R.id.submitBtn)

        activity.findViewById<TextView>(R.id.connectivityBtn).performClick()
        submit.performClick()
        assertEquals(activity.getString(R.string.reportProblemWarning), ShadowToast.getTextOfLatestToast())
        // Nothing is started when the warning shows.
        assertNull(shadowOf(activity).nextStartedActivity)

        val wifi = activity.findViewById<TextView>(R.id.wifiBtn)
        wifi.performClick()
        // The first tap selects the button and colours it colorPrimaryDark; the second deselects
        // it back to grey.
        assertEquals(activity.getColor(R.color.colorPrimaryDark), wifi.currentTextColor)
        wifi.performClick()
        assertEquals(activity.getColor(R.color.grey), wifi.currentTextColor)
        activity.findViewById<TextView>(R.id.interruptedBtn).performClick()
        activity.findViewById<EditText>(R.id.input_field).setText("It stops after a minute")
        submit.performClick()

        val mailIntent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mailIntent.action)
        assertEquals("mailto:", mailIntent.dataString)
        // The recipient array must hold exactly the one support address.
        assertArrayEquals(arrayOf("feedback@app.example"), mailIntent.getStringArrayExtra(Intent.EXTRA_EMAIL))
        val body = mailIntent.getStringExtra(Intent.EXTRA_TEXT)!!
        // The chosen problems appear in this order, each followed by a newline; connectivity stays
        // selected from the first attempt.
        assertTrue(body.contains("Connectivity problem\nCasting gets interrupted\n"))
        // The deselected Wi-Fi entry is left out of the body.
        assertFalse(body.contains("Wi-Fi"))
        assertTrue(body.endsWith("It stops after a minute"))
    }
}
