/*
 * Shows a list of app entries, each row with the entry's own icon, a label looked up from the
 * package manager by package name, and a badge whose visibility depends on the purchase and
 * subscription flags in PrefsManager. A tap on a row passes the entry and its position to the
 * onClick callback. A null items list counts as an empty list.
 */
package app.gallery.adapters

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import app.base.PrefsManager
import app.models.AppEntry

class AppListAdapter(
    private val context: Context,
    private val items: List<AppEntry>?,
    private val onClick: (AppEntry, Int) -> Unit
) : RecyclerView.Adapter<AppListAdapter.AppViewHolder>() {

    private val packageManager: PackageManager = context.packageManager
    /**
     * Returned for every position and never reassigned here, so all rows share view type 0 and one
     * layout.
     */
    private var viewType = 0

    class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.thumbnail)
        val labelView: TextView = view.findViewById<TextView>(R.id.title).apply { isSelected = true }
        val badgeView: ImageView = view.findViewById(R.id.badge)
    }

    override fun getItemViewType(position: Int): Int = viewType

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): AppViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_app_preview, viewGroup, false)
        return AppViewHolder(view)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        // The holder's binding position is used both to fetch the item and as the position
        // reported on click; the click listener captures the value from this bind.
        val pos = holder.bindingAdapterPosition
        val item = items!![pos]

        // Badge is shown only to users without purchase or subscription
        if (!PrefsManager.getPrefIns(context).isPurchased && !PrefsManager.getPrefIns(context).isSubscribed) {
            holder.badgeView.visibility = View.VISIBLE
        } else {
            holder.badgeView.visibility = View.GONE
        }

        // A package that is no longer installed throws NameNotFoundException. It is caught and
        // turned into null, so the row still binds.
        val appInfo: ApplicationInfo? = try {
            packageManager.getApplicationInfo(item.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

        // For example, a removed package shows "Unknown" but keeps the icon stored in its
        // AppEntry.
        val label = if (appInfo != null) packageManager.getApplicationLabel(appInfo).toString() else "Unknown"

        holder.labelView.text = label
        holder.iconView.setImageDrawable(item.icon)
        holder.itemView.setOnClickListener { view -> onItemClick(this, item, pos, view) }
    }

    private fun onItemClick(adapter: AppListAdapter, entry: AppEntry, position: Int, view: View) {
        adapter.onClick(entry, position)
    }

    /**
     * A null list reports 0 rows, so onBindViewHolder never runs and the items!! dereference there
     * is not reached.
     */
    override fun getItemCount(): Int = items?.size ?: 0
}
