/*
 * Lists TV devices in a RecyclerView, with each row showing a brand icon and the device name
 * followed by its address. Taps are forwarded to a Kotlin function given at construction. Binding
 * reads the item at the holder's adapter position and picks an icon from the name's prefix. It
 * then sets a click handler that passes the item and that position through onItemClicked to the
 * callback.
 */
package app.devices;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

import app.models.TvListItem;

import java.util.List;

public final class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the tapped item and its position, and its Unit result is discarded.
     */
    public final Function2<TvListItem, Integer, Unit> clickListener;
    public List<TvListItem> devices;

    // Returned as the view type of every item
    public int count;
    public Context context;

    public static final class DeviceViewHolder
    extends RecyclerView.ViewHolder
    {
        public ImageView iconView;

        public TextView nameView;

        public DeviceViewHolder(View view) {
            super(view);

            this.iconView = view.findViewById(R.id.device_icon);
            this.nameView = view.findViewById(R.id.device_name);
        }

        public final ImageView getIconView() {
            return this.iconView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }
    }

    public DeviceListAdapter(Context context, List<TvListItem> list, Function2<TvListItem, Integer, Unit> deviceClickListener) {
        this.context = context;
        this.devices = list;
        this.clickListener = deviceClickListener;
    }

    /**
     * Static bridge used by the row click lambda. The View argument is ignored, and only the item
     * and position reach the callback.
     */
    public static final void onItemClicked(DeviceListAdapter deviceListAdapter, TvListItem deviceModel, int position, View view) {
        deviceListAdapter.clickListener.invoke(deviceModel, position);
    }

    @Override
    public int getItemCount() {
        return this.devices != null ? this.devices.size() : 0;
    }

    /**
     * onCreateViewHolder ignores viewType, so every row is inflated from item_device whatever
     * count holds.
     */
    @Override
    public int getItemViewType(int position) {
        return this.count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This position is captured by the click lambda below, so a tap reports the position the
        // row had when it was bound.
        int p =  holder.getBindingAdapterPosition();
        TvListItem deviceModel = this.devices.get(p);

        // Matching looks only at the prefix and ignores case, and the first matching branch wins.
        // For example, "lg OLED" gets ic_lg, while "Living Room LG" matches no prefix and falls
        // through to ic_tv_default.
        String name = deviceModel.getName();

        // Pick the brand icon from the start of the device name
        if (StringsKt.startsWith(name, "TCL", true)) {
            ((DeviceViewHolder)holder).getIconView().setImageResource(R.drawable.ic_tcl);
        }else
            if (StringsKt.startsWith(deviceModel.getName(), "Roku", true)) {
            ((DeviceViewHolder)holder).getIconView().setImageResource(R.drawable.ic_roku);
        }else if (StringsKt.startsWith(deviceModel.getName(), "Samsung", true)) {
            ((DeviceViewHolder)holder).getIconView().setImageResource(R.drawable.ic_samsung);
        }else if (StringsKt.startsWith(deviceModel.getName(), "LG", true)) {
            ((DeviceViewHolder)holder).getIconView().setImageResource(R.drawable.ic_lg);
        }else if (StringsKt.startsWith(deviceModel.getName(), "Sony", true)) {
            ((DeviceViewHolder)holder).getIconView().setImageResource(R.drawable.ic_sony);
        }else if (StringsKt.startsWith(deviceModel.getName(), "FireTV", true)) {
            ((DeviceViewHolder)holder).getIconView().setImageResource(R.drawable.ic_fire_tv);
        }else if (StringsKt.startsWith(deviceModel.getName(), "Xiaomi", true)) {
            ((DeviceViewHolder)holder).getIconView().setImageResource(R.drawable.ic_xiaomi);
        }else {
            ((DeviceViewHolder)holder).getIconView().setImageResource(R.drawable.ic_tv_default);
        }

        // The same label, the name followed by the address in parentheses, is logged and then
        // shown. The name view is marked selected, which a marquee ellipsize in the layout needs
        // in order to scroll.
        Log.d("deviceTest", "name : " + deviceModel.getName() + " (" + deviceModel.getAddress() + ")" );
        ((DeviceViewHolder)holder).getNameView().setText((deviceModel.getName() + " (" + deviceModel.getAddress() + ")"));
        ((DeviceViewHolder)holder).getNameView().setSelected(true);
        // The lambda captures deviceModel and p from this bind, so the callback gets the item as
        // it was bound.
        holder.itemView.setOnClickListener(view -> onItemClicked(this, deviceModel, p, view));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_device, viewGroup, false);
        return new DeviceViewHolder(view);
    }
}
