/*
 * Feeds a ViewPager2 two gallery fragments and, while being constructed, stores tab in the shared
 * GalleryMediaType state, before any page fragment is created.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import state.GalleryMediaType
import ui.CachedListFragment
import ui.FolderListFragment

/** The photo/video gallery pages: all items, then folders. tab picks photos (0) or videos. */
class TabAdapter(fm: FragmentManager, lifecycle: Lifecycle, tab: Int) :
    FragmentStateAdapter(fm, lifecycle) {

    init {
        GalleryMediaType.setState(tab)
    }

    override fun getItemCount(): Int = 2

    /**
     * Position 0 gives the cached list; every other position gives the folder list.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) CachedListFragment() else FolderListFragment()
}
