/*
 * Covers the music screen and its three tabs, tagged f0 (songs), f1 (albums) and f2 (artists),
 * over songs added to the fake media store. It then follows album and artist rows into AlbumPhoto
 * and ByArtistPaths. A song click starts nothing while no cast is active. With
 * ScreencastState.castActive set, the same click starts ActivityVideoCastingScreen with the song's
 * path. The second test checks the empty states of these screens when the store holds no songs.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListWithProgress2Binding
import app.list.SongListFragment
import app.list.ArtistListFragment
import app.list.AlbumListFragment
import app.media.TestMediaStore
import app.media.TestMediaStore.Companion.waitUntil
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ActivityVideoCastingScreen
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ScreencastState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaMusicTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestMediaStore.install()

    /**
     * Built with no extras, so the screen opens on the songs tab tagged f0.
     */
    private fun music() = Robolectric.buildActivity(Audio_Tab_Activity::class.java).setup().get()

    private fun clickRow(list: RecyclerView, position: Int) {
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Returns null until an adapter is attached, so the waits compare against a count and treat
     * null as not ready.
     */
    private fun rows(list: RecyclerView) = list.adapter?.itemCount

    @Test
    fun musicByAllAlbumAndArtistAndASongCastsWhileConnected() {
        // Songs one and three share the artist Band A and the fourth argument 7. The artist row
        // later yields albumId "7" from that value.
        TestMediaStore.song("Music/Rock/one.mp3", "One", "Band A", 7, 70)
        TestMediaStore.song("Music/Rock/two.mp3", "Two", "Band B", 8, 80)
        TestMediaStore.song("Music/Jazz/three.mp3", "Three", "Band A", 7, 71)
        val activity = music()
        val fm = activity.supportFragmentManager
        waitUntil { fm.findFragmentByTag("f0") != null }
        val all = (fm.findFragmentByTag("f0") as SongListFragment).binding
        waitUntil { rows(all.itemList) == 3 }
        clickRow(all.itemList, 0)
        // Without casting, tapping a song starts no activity.
        assertNull(shadowOf(app).nextStartedActivity)
        ScreencastState.castActive = true
        // castActive is restored in finally, so a failing click does not leave casting on for
        // other tests.
        try {
            clickRow(all.itemList, 1)
        } finally {
            ScreencastState.castActive = false
        }
        val cast = shadowOf(app).nextStartedActivity
        assertEquals(ActivityVideoCastingScreen::class.java.name, cast.component!!.className)
        // The cast screen receives the file path of the clicked song.
        assertTrue(cast.getStringExtra("picturePath")!!.endsWith(".mp3"))

        activity.binding.navLayout.performClick()
        waitUntil { fm.findFragmentByTag("f1") != null }
        val albums = (fm.findFragmentByTag("f1") as AlbumListFragment).binding
        // The three songs give two album rows.
        waitUntil { rows(albums.itemList) == 2 }
        clickRow(albums.itemList, 1)
        val albumIntent = shadowOf(app).nextStartedActivity
        // Type 3 is what the album row sends, and AlbumPhoto then lists two rows for the chosen
        // album.
        assertEquals(3, albumIntent.getIntExtra("type", -1))
        val album = Robolectric.buildActivity(AlbumPhoto::class.java, albumIntent).setup().get()
        waitUntil { rows(album.binding.itemList) == 2 }

        activity.binding.filterLayout.performClick()
        waitUntil { fm.findFragmentByTag("f2") != null }
        val artists = (fm.findFragmentByTag("f2") as ArtistListFragment).binding
        waitUntil { rows(artists.itemList) == 2 }
        clickRow(artists.itemList, 0)
        val artistIntent = shadowOf(app).nextStartedActivity
        // The first artist row carries albumId "7", the value songs one and three were added with,
        // so ByArtistPaths lists those two songs.
        assertEquals("7", artistIntent.getStringExtra("albumId"))
        val songs = Robolectric.buildActivity(ByArtistPaths::class.java, artistIntent).setup().get()
        waitUntil { rows(songs.binding.itemList) == 2 }
        // With rows present, the loading container is hidden and a layout manager is set.
        assertEquals(View.GONE, songs.binding.loadingContainer.visibility)
        assertNotNull(songs.binding.itemList.layoutManager)
    }

    @Test
    fun emptyMusicShowsEmptyStates() {
        val activity = music()
        val fm = activity.supportFragmentManager
        waitUntil { fm.findFragmentByTag("f0") != null }
        val all: ListWithProgress2Binding = (fm.findFragmentByTag("f0") as SongListFragment).binding
        waitUntil { all.itemList.adapter != null }
        assertEquals(View.VISIBLE, all.bottomRow.visibility)

        activity.binding.filterLayout.performClick()
        waitUntil { fm.findFragmentByTag("f2") != null }
        val artists = (fm.findFragmentByTag("f2") as ArtistListFragment).binding
        waitUntil { artists.itemList.adapter != null }
        assertEquals(View.VISIBLE, artists.bottomRow.visibility)

        val songs = Robolectric.buildActivity(ByArtistPaths::class.java,
            Intent(app, ByArtistPaths::class.java).putExtra("albumId", "99")).setup().get()
        waitUntil { songs.binding.itemList.adapter != null }
        // With an albumId that no song has, the loading container stays visible.
        assertEquals(View.VISIBLE, songs.binding.loadingContainer.visibility)
    }
}
