/*
 * Supplies a ViewPager2 with exactly two pages and makes a new fragment each time the pager asks
 * for one.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.mirror.fragments.StartMirroringFragment
import app.mirror.fragments.WebMirrorFragment

/** The two mirroring pages: 0 Miracast, 1 web mirroring. */
class MirrorPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    selectedScreen: Int
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 2

    /**
     * Any position other than 0 yields the web page, so position 1 and any out-of-range value both
     * give WebMirrorFragment.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) StartMirroringFragment() else WebMirrorFragment()
}
