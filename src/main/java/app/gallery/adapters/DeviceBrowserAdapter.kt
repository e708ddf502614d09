/*
 * Shows DeviceModel entries as tiles bound through CardLayoutBinding and reports each tap to the
 * callback supplied by the owner.
 */
package app.gallery.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardLayoutBinding
import app.model.DeviceModel

/** Grid of icon-and-name tiles; a locked tile shows its badge. A tap passes the entry and its position. */
class DeviceBrowserAdapter(
    private val context: Context,
    private val items: ArrayList<DeviceModel>,
    private val clickCallback: (DeviceModel, Int) -> Unit
) : RecyclerView.Adapter<DeviceBrowserAdapter.TileHolder>() {

    class TileHolder(val binding: CardLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileHolder =
        TileHolder(CardLayoutBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: TileHolder, position: Int) {
        val item = items[position]
        holder.binding.logoImage.setImageResource(item.icon)
        holder.binding.labelText.text = item.name
        /**
         * Visibility is set both ways because holders are recycled; setting it only for locked
         * entries would leave badges on unlocked tiles.
         */
        holder.binding.iconTwo.visibility = if (item.isLocked) View.VISIBLE else View.GONE
        /**
         * The position is read at tap time, not bind time, so it follows later moves; it is
         * NO_POSITION (-1) if the item was removed in between.
         */
        holder.itemView.setOnClickListener { clickCallback(item, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
