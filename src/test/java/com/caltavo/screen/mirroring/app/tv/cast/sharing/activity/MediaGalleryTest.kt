/*
 * Exercises the image and video gallery against a fake media store. TestMediaStore.install
 * prepares the store before each test, image() and video() add entries and return their paths, and
 * waitUntil polls until background loading has filled the lists. Tests go from the all-items list
 * and the folder list to the album screen, then on to the pager or player. Along the way they
 * check the intent extras passed between screens and the shared lists cachedItems, ImagePagerList
 * and cachedList. ScreencastState is global, so setUp clears it; the cast tests then set it and
 * check which toast blocks or starts sending.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.content.Intent
import android.view.View
import java.io.File
import java.net.ServerSocket
import androidx.recyclerview.widget.RecyclerView
import app.data.ImagePagerList
import app.launcher.cachedList
import app.media.TestMediaStore
import app.media.TestMediaStore.Companion.waitUntil
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ScreencastState
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ui.CachedListFragment
import ui.FolderListFragment

@RunWith(RobolectricTestRunner::class)
class MediaGalleryTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestMediaStore.install()
        // ScreencastState is reached through its type and shared by every screen, so both fields
        // are reset before each test.
        ScreencastState.castActive = false
        ScreencastState.connectedDevice = null
    }

    /**
     * The tab extra picks the starting tab: 0 for images and 1 for videos, as the tests below use
     * them.
     */
    private fun gallery(tab: Int) = Robolectric.buildActivity(
        Image_Video_Activity::class.java, Intent(app, Image_Video_Activity::class.java).putExtra("tab", tab)
    ).setup().get()

    /**
     * Rows exist only after loading and layout, so this waits until a view holder exists at the
     * position before clicking it.
     */
    private fun clickRow(list: RecyclerView, position: Int) {
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Takes one intent from the application's started-activity queue; each click below is expected
     * to start exactly one screen.
     */
    private fun next(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun photosListedFolderOpenedAndPaged() {
        // Three images in two folders. The list order checked below is c, b, a, the reverse of the
        // order they were added.
        val a = TestMediaStore.image("DCIM/Camera/a.jpg")
        val b = TestMediaStore.image("DCIM/Camera/b.jpg")
        val c = TestMediaStore.image("Pictures/Shots/c.jpg")
        val activity = gallery(0)
        waitUntil { activity.supportFragmentManager.findFragmentByTag("f0") != null }
        // The fragment exists at this point, but its adapter may still be empty; the next wait
        // covers loading.
        val all = (activity.supportFragmentManager.findFragmentByTag("f0") as CachedListFragment).binding
        waitUntil { all.itemList.adapter?.itemCount == 3 }
        assertEquals(listOf(c, b, a), CachedListFragment.cachedItems)

        // Row 1 is b. The pager opens at index 1 of all three items, and its title is hidden
        // because the list is not empty.
        clickRow(all.itemList, 1)
        val pagerIntent = next()
        assertEquals("no", pagerIntent.getStringExtra("folder"))
        val pager = Robolectric.buildActivity(ImagePagerScreen::class.java, pagerIntent).setup().get()
        assertEquals(3, pager.binding.viewPager.adapter!!.count)
        assertEquals(1, pager.binding.viewPager.currentItem)
        assertEquals(View.GONE, pager.binding.titleText.visibility)

        // The right container switches to the folder tab, tagged f1.
        activity.binding.rightContainer.performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("f1") != null }
        val folders = (activity.supportFragmentManager.findFragmentByTag("f1") as FolderListFragment).binding
        // Two folders come from the three images. Row 1 must be the folder holding a and b, as the
        // folderRoot check shows.
        waitUntil { folders.itemList.adapter?.itemCount == 2 }
        clickRow(folders.itemList, 1)
        val albumIntent = next()
        assertEquals(0, albumIntent.getIntExtra("type", -1))
        // folderRoot is the folder path with a trailing slash, and type 0 is what the image folder
        // row sends.
        assertEquals(File(a).parent + "/", albumIntent.getStringExtra("folderRoot"))

        val album = Robolectric.buildActivity(AlbumPhoto::class.java, albumIntent).setup().get()
        waitUntil { album.binding.itemList.adapter?.itemCount == 2 }
        // Row 0 is b. Before the pager opens with folder=yes, ImagePagerList is set to the
        // folder's items only, b then a.
        clickRow(album.binding.itemList, 0)
        val folderPager = next()
        assertEquals("yes", folderPager.getStringExtra("folder"))
        assertEquals(listOf(b, a), ImagePagerList.getList())
        val shown = Robolectric.buildActivity(ImagePagerScreen::class.java, folderPager).setup().get()
        // With folder=yes the pager reads ImagePagerList, so it shows 2 pages rather than the 3 in
        // cachedItems.
        assertEquals(2, shown.binding.viewPager.adapter!!.count)
    }

    @Test
    fun videosListedAndPlayedWithTheirList() {
        val v1 = TestMediaStore.video("Movies/v1.mp4")
        val v2 = TestMediaStore.video("Movies/v2.mp4")
        val activity = gallery(1)
        waitUntil { activity.supportFragmentManager.findFragmentByTag("f0") != null }
        val all = (activity.supportFragmentManager.findFragmentByTag("f0") as CachedListFragment).binding
        waitUntil { all.itemList.adapter?.itemCount == 2 }

        // Row 0 is v2, the second video added. The player gets its path, and the shared cachedList
        // holds both videos in list order.
        clickRow(all.itemList, 0)
        val playIntent = next()
        assertEquals(PictureShowActivity::class.java.name, playIntent.component!!.className)
        assertEquals(v2, playIntent.getStringExtra("picturePath"))
        assertEquals(listOf(v2, v1), cachedList)
        val player = Robolectric.buildActivity(PictureShowActivity::class.java, playIntent).setup().get()
        // For a video, the image container is hidden and the video view is shown.
        assertEquals(View.GONE, player.binding.containerOne.visibility)
        assertEquals(View.VISIBLE, player.binding.videoView.visibility)
    }

    @Test
    fun emptyGalleryShowsEmptyStates() {
        val activity = gallery(0)
        waitUntil { activity.supportFragmentManager.findFragmentByTag("f0") != null }
        val all = (activity.supportFragmentManager.findFragmentByTag("f0") as CachedListFragment).binding
        // A non-null adapter means loading has finished, even though there are no rows.
        waitUntil { all.itemList.adapter != null }
        // An empty result shows bottomRow and hides the loading bar.
        assertEquals(View.VISIBLE, all.bottomRow.visibility)
        assertEquals(View.GONE, all.loadingBar.visibility)

        activity.binding.rightContainer.performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("f1") != null }
        val folders = (activity.supportFragmentManager.findFragmentByTag("f1") as FolderListFragment).binding
        waitUntil { folders.itemList.adapter != null }
        assertEquals(View.VISIBLE, folders.bottomRow.visibility)

        // Type 1 with a folder no media lives in loads no rows.
        val album = Robolectric.buildActivity(AlbumPhoto::class.java,
            Intent(app, AlbumPhoto::class.java).putExtra("type", 1).putExtra("folderRoot", "Unknown")).setup().get()
        waitUntil { album.binding.itemList.adapter != null }
        assertEquals(0, album.binding.itemList.adapter!!.itemCount)

        // Emptied so that the pager with folder=no has nothing to show; titleText becomes visible,
        // whereas the first test saw it hidden when the list had items.
        CachedListFragment.cachedItems = arrayListOf()
        val pager = Robolectric.buildActivity(ImagePagerScreen::class.java,
            Intent(app, ImagePagerScreen::class.java).putExtra("folder", "no")).setup().get()
        assertEquals(View.VISIBLE, pager.binding.titleText.visibility)
    }

    @Test
    fun castingPagerWithNoDeviceReturnsHome() {
        val path = TestMediaStore.image("DCIM/Camera/a.jpg")
        // ImagePagerList is given a single path, so the pager with folder=yes has content.
        ImagePagerList.getList().apply { clear(); add(path) }
        // castActive is set while connectedDevice is still null from setUp; this is the case under
        // test.
        ScreencastState.castActive = true
        val pager = Robolectric.buildActivity(ImagePagerScreen::class.java,
            Intent(app, ImagePagerScreen::class.java).putExtra("folder", "yes")).setup().get()
        // The pager shows a toast, sends the user to MainActivity and finishes itself.
        assertEquals("No Response From The Connected Device", ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, next().component!!.className)
        assertTrue(pager.isFinishing)
    }

    @Test
    fun castingToADisconnectedTvAsksToConnect() {
        TestMediaStore.video("Movies/v1.mp4")
        // The property is set before DeviceService.configured() is read. Its first entry is
        // wrapped as the connected device, and the address is loopback.
        System.setProperty(DeviceService.SETTING, "Roku TV@127.0.0.1")
        try {
            // connect() is not called, so clicking a video should show a toast and start nothing.
            ScreencastState.connectedDevice = ConnectableDevice(DeviceService.configured()[0])
            ScreencastState.castActive = true
            val album = Robolectric.buildActivity(AlbumPhoto::class.java,
                Intent(app, AlbumPhoto::class.java).putExtra("type", 1).putExtra("folderRoot", "Movies")).setup().get()
            waitUntil { album.binding.itemList.adapter?.itemCount == 1 }
            clickRow(album.binding.itemList, 0)
            assertTrue(ShadowToast.showedToast("Connect to a Device"))
            assertEquals(null, shadowOf(app).nextStartedActivity)
        } finally {
            // The property is cleared in finally, so it does not leak into other tests in the same
            // JVM.
            System.clearProperty(DeviceService.SETTING)
        }
    }

    @Test
    fun rokuCastWithBothServerPortsTakenKeepsTheListsOpen() {
        TestMediaStore.video("Movies/v1.mp4")
        System.setProperty(DeviceService.SETTING, "Roku TV@127.0.0.1")
        // Binds 8080 and 8000 so the casting server can take neither. A port already in use
        // elsewhere fails inside runCatching and is dropped by mapNotNull, but stays busy all the
        // same.
        val taken = listOf(8080, 8000).mapNotNull { runCatching { ServerSocket(it) }.getOrNull() }
        try {
            // connect() is called here, so the device is connected, unlike in the previous test.
            ScreencastState.connectedDevice = ConnectableDevice(DeviceService.configured()[0]).apply { connect() }
            ScreencastState.castActive = true
            val album = Robolectric.buildActivity(AlbumPhoto::class.java,
                Intent(app, AlbumPhoto::class.java).putExtra("type", 1).putExtra("folderRoot", "Movies")).setup().get()
            waitUntil { album.binding.itemList.adapter?.itemCount == 1 }
            clickRow(album.binding.itemList, 0)
            // Sending announces itself with a toast even though neither port is free.
            assertTrue(ShadowToast.showedToast("Sending File To TV"))

            // The gallery still opens and works afterwards. Its video click adds one more toast,
            // for a total of 2.
            val activity = gallery(1)
            waitUntil { activity.supportFragmentManager.findFragmentByTag("f0") != null }
            val all = (activity.supportFragmentManager.findFragmentByTag("f0") as CachedListFragment).binding
            waitUntil { all.itemList.adapter?.itemCount == 1 }
            clickRow(all.itemList, 0)
            assertEquals(2, ShadowToast.shownToastCount())
        } finally {
            // The ports are released and the property cleared whether or not the asserts passed.
            taken.forEach { it.close() }
            System.clearProperty(DeviceService.SETTING)
        }
    }
}
