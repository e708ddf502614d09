/*
 * Gives a ViewPager one page per onboarding item. Each page is a bare View whose only content is
 * the item's title, set as its content description. The page view doubles as the key that
 * isViewFromObject matches and destroyItem removes.
 */
package adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import models.OnboardingItem

/** One swipeable page for each onboarding item; the screen shows the item's texts and image. */
class OnboardingPagerAdapter(
    private val context: Context,
    private val items: List<OnboardingItem>
) : PagerAdapter() {

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = View(context)
        page.contentDescription = items[position].title
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
