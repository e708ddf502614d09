/*
 * Builds a ViewPager page for each entry in paths: instantiateItem makes a centred ImageView, has
 * Glide load that path into it, adds it to the container and returns the view itself as the page
 * key. isViewFromObject matches that key by identity, and destroyItem removes the same view.
 */
package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R

/** One full-screen image per page. */
class ImagePagerAdapter(
    private val context: Context,
    private val mediaType: Int,
    private val paths: ArrayList<String>
) : PagerAdapter() {

    override fun getCount(): Int = paths.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // mediaType 0 picks the image placeholder; any other value, such as 1, picks the video
        // one, shown until Glide's load finishes.
        val placeholder = if (mediaType == 0) R.drawable.ic_placeholder_image else R.drawable.ic_placeholder_video
        Glide.with(context).load(paths[position]).placeholder(placeholder).into(imageView)
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
