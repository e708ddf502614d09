/*
 * Shows channel logos in a RecyclerView and keeps one channel marked as selected, with a badge on
 * the selected row. The selected index is stored both in the adapter's selected field and in each
 * ChannelModel's own flag. A tap on a row, or a call to selectItem, flags the new model, clears
 * the old one, reports the list and index to the listener and rebinds all rows. The listener is
 * called without a null check, so setSelectionListener must run before any selection.
 */
package app.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

import model.ChannelModel;

import java.util.List;

public class ChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ChannelModel> items;
    /**
     * Index of the selected item. It must be a valid index into items, because switching selection
     * clears the flag on items.get(selected).
     */
    public int selected;
    public Context context;
    public OnItemSelectedListener onItemSelectedListener;

    public interface OnItemSelectedListener {
        void onItemSelected(List<ChannelModel> items,  int position);
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;

        public  ImageView badgeView;

        public ChannelViewHolder(View view) {
            super(view);

            logoView = view.findViewById( R.id.channel_logo);
            badgeView = view.findViewById( R.id.channel_selected);

        }
    }

    public ChannelListAdapter( Context context , List<ChannelModel> items, int selected) {
        this.context = context;
        this.items = items;
        this.selected = selected ;
    }

    public void setSelectionListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_channel, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // The holder's adapter position is used for the lookup and is also captured as i by the
        // click handler below.
        int i = holder.getBindingAdapterPosition() ;
        ChannelModel model = items.get(i);
        Glide.with(context).load(
                model.getLogoUrl() ).
                into( ((ChannelViewHolder)holder).logoView);
        if (model.isSelected()) {
            ((ChannelViewHolder)holder).badgeView.setVisibility(View.VISIBLE);
        } else {
            ((ChannelViewHolder)holder).badgeView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on a row that is already selected does nothing. Example: if selected is 2
                // and row 5 is tapped, item 5 is flagged, the listener gets (items, 5), item 2 is
                // cleared, every row rebinds so only row 5 shows a badge, and selected becomes 5.
                if (!model.isSelected()) {
                    model.setSelected(true);
                    onItemSelectedListener.onItemSelected(items, i);
                    ((ChannelViewHolder) holder).badgeView.setVisibility(View.VISIBLE);

                    if (selected != i) {
                        items.get(selected).setSelected(false);
                        ((ChannelViewHolder) holder).badgeView.setVisibility(View.GONE);
                        notifyDataSetChanged();
                    }
                    selected = i;
                }
            }
        });

    }

    /**
     * Same steps as a tap on the row at position, but no holder is touched, so the badge changes
     * only through the rebind from notifyDataSetChanged.
     */
    public void selectItem(int position) {
        if (!items.get(position).isSelected()) {
            items.get(position).setSelected(true);
            onItemSelectedListener.onItemSelected(items,  position);
            if (selected != position) {
                items.get(selected).setSelected(false);
                notifyDataSetChanged();
            }

            selected = position;
        }
    }

    @Override
    public int getItemCount() {
        return items !=  null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

}
