/*
 * Lists languages with a flag and a name, highlighting the selected one with a background and a
 * check mark, and also supports an ad row filled from a stored NativeAd. selectedPosition tracks
 * the selected index. Tapping an unselected row marks it, reports it through onClick, clears the
 * previous item's flag and rebinds every row. setNativeAd stores the ad and triggers a full rebind
 * so ad rows can fill in.
 */
package app.gallery.adapters

import com.google.android.gms.ads.nativead.NativeAd
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import app.ads2.NativeAdLoader
import app.launcher.loadDrawable
import app.models.LanguageItem
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAdView

class LanguageAdapter(
    private val context: Context,
    private var items: List<LanguageItem>?,
    private val onClick: (LanguageItem, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setNativeAd is called. While it is null, ad rows keep their shimmer and
     * attach no ad view.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Starts at the preselected item (0 if none) and is updated whenever a selected item binds, so
     * it follows the data after rebinds.
     */
    private var selectedPosition = maxOf(items?.indexOfFirst { it.isSelected } ?: 0, 0)

    class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // These fields are nullable because every lookup goes through the container. A layout
        // without ad_container leaves all three null, and binding skips them through the ?. calls.
        val container: ConstraintLayout? = itemView.findViewById(R.id.ad_container)
        val shimmerView: ShimmerFrameLayout? = container?.findViewById(R.id.shimmer_view)
        val adContainer: FrameLayout? = container?.findViewById(R.id.ad_frame)
        // Called before each ad bind but does nothing.
        fun reset() {}
    }

    class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout: RelativeLayout = view.findViewById(R.id.root_layout)
        val flagView: ImageView = view.findViewById(R.id.img_flag)
        val nameView: TextView = view.findViewById(R.id.txt_language)
        val checkView: ImageView = view.findViewById(R.id.img_check)
    }

    fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
        // Rebinds every row, which lets ad rows pick up the new ad.
        notifyDataSetChanged()
    }

    private fun onLanguageClick(
        languageItem: LanguageItem, adapter: LanguageAdapter, position: Int, holder: RecyclerView.ViewHolder, view: View
    ) {
        // Tapping the row that is already selected does nothing.
        if (!languageItem.isSelected) {
            languageItem.isSelected = true
            adapter.onClick(languageItem, position)
            val viewHolder = holder as LanguageViewHolder
            viewHolder.rootLayout.setBackgroundResource(R.drawable.selected_list_background)
            viewHolder.checkView.visibility = View.VISIBLE
            // Deselect the previously selected language
            if (adapter.selectedPosition != position) {
                // The previous choice is cleared through selectedPosition, which must still be a
                // valid index into items.
                adapter.items!![adapter.selectedPosition].isSelected = false
                viewHolder.rootLayout.setBackgroundResource(R.drawable.normal_list_background)
                viewHolder.checkView.visibility = View.GONE
                // The full rebind redraws every row from its isSelected flag, so the visuals
                // settle on the new choice.
                adapter.notifyDataSetChanged()
            }
            // Recorded last so the next tap knows which item to clear.
            adapter.selectedPosition = position
        }
    }

    /**
     * Always 1, so every position gets the language layout.
     */
    override fun getItemViewType(position: Int): Int = 1

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 1 inflates the ad row layout.
        if (viewType == 1) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_language, viewGroup, false)
            return LanguageViewHolder(view)
        }
        val view = LayoutInflater.from(context).inflate(R.layout.ad_list_item, viewGroup, false)
        return NativeAdViewHolder(view)
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is NativeAdViewHolder -> {
                holder.reset()
                // A fresh NativeAdView is inflated on each bind. It replaces the container's
                // contents only when an ad is present.
                val adView = LayoutInflater.from(context).inflate(R.layout.ad_item, null) as NativeAdView
                if (nativeAd != null) {
                    NativeAdLoader().populateNativeAdView(nativeAd!!, adView, false)
                    holder.shimmerView?.stopShimmer()
                    holder.shimmerView?.visibility = View.GONE
                    holder.adContainer?.visibility = View.VISIBLE
                    holder.adContainer?.removeAllViews()
                    holder.adContainer?.addView(adView)
                }
            }
            holder is LanguageViewHolder -> {
                val pos = holder.bindingAdapterPosition
                val item = items!![pos]
                holder.flagView.setImageDrawable(context.loadDrawable(item.flag))
                holder.nameView.text = item.name
                if (item.isSelected) {
                    holder.rootLayout.setBackgroundResource(R.drawable.selected_list_background)
                    holder.checkView.visibility = View.VISIBLE
                    // Binding keeps selectedPosition in step with whichever item currently carries
                    // the selected flag.
                    selectedPosition = pos
                } else {
                    holder.rootLayout.setBackgroundResource(R.drawable.normal_list_background)
                    holder.checkView.visibility = View.GONE
                }
                // The listener captures the item and position from this bind.
                holder.rootLayout.setOnClickListener { view -> onLanguageClick(item, this, pos, holder, view) }
            }
        }
    }
}
