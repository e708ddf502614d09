/*
 * Opens the supported-devices list and clicks position 3, then follows the started intent into
 * ActivityDeviceDetail. It checks that the position travels as detailType and selects the matching
 * caption and detail text. The list must hold exactly five entries, so adding or removing one
 * shifts the positions this test depends on.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeSupportedDevicesTest {
    @Test
    fun brandOpensItsDetailText() {
        val list = Robolectric.buildActivity(ActivitySupportedDevices::class.java).setup().get()
        // The looper is drained so the RecyclerView has laid out and
        // findViewHolderForAdapterPosition finds the row.
        shadowOf(Looper.getMainLooper()).idle()
        val grid = list.findViewById<RecyclerView>(R.id.device_list)
        assertEquals(5, grid.adapter!!.itemCount)
        grid.findViewHolderForAdapterPosition(3)!!.itemView.performClick()

        val intent = shadowOf(list).nextStartedActivity
        assertEquals(3, intent.getIntExtra("detailType", -1))
        val detail = Robolectric.buildActivity(ActivityDeviceDetail::class.java, intent).setup().get()
        assertEquals("Samsung TV", detail.findViewById<TextView>(R.id.caption_text).text.toString())
        assertEquals(detail.getString(R.string.samsung_tv_detail), detail.findViewById<TextView>(R.id.card_title).text.toString())
    }
}
