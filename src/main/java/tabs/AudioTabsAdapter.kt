/*
 * Supplies the three music pages to a ViewPager2 as new fragments: position 0 is songs, 1 is
 * albums and every other position is artists.
 */
package tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.list.SongListFragment
import app.list.ArtistListFragment
import app.list.AlbumListFragment

/** The music pages: all songs, albums (folders), artists. */
class AudioTabsAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int = 3

    /**
     * Positions beyond 1 fall through to the artist list.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> SongListFragment()
        1 -> AlbumListFragment()
        else -> ArtistListFragment()
    }
}
