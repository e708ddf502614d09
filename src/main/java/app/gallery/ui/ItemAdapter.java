/*
 * Shows a list of integer drawable resource IDs as images in a RecyclerView and reports taps on
 * them. getItemCount and onBindViewHolder both read the list given to the constructor. Each bound
 * row gets a click listener that hands the image ID and its position to the caller's two-argument
 * callback through dispatchClick. Every row shares one view type and the imageItem layout, and
 * each holder finds its itemImage view once.
 */
package app.gallery.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter {

    /**
     * Kotlin callback called with (image resource ID, adapter position); its Unit result is
     * ignored.
     */
    public final Function2<Integer, Integer, Unit> listener;
    public int itemViewType;
    public Context context;
    public List items;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound against it.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.imageItem, viewGroup, false);
        return new ImageViewHolder(view);
    }

    @Override
    public int getItemViewType(final int position) {
        return this.itemViewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Uses the holder's current binding position, not the position argument; for example,
        // binding row 2 of [10, 20, 30] shows 30, and a tap reports (30, 2).
        final int position2 = holder.getBindingAdapterPosition();
        // Elements must be Number instances; anything else throws ClassCastException here.
        final Number wrapper = (Number) this.items.get(position2);
        final int i = wrapper.intValue();
        ((ImageViewHolder) holder).getImageView().setImageResource(i);
        ((ImageViewHolder) holder).itemView.setOnClickListener(view -> ItemAdapter.dispatchClick(ItemAdapter.this, i, position2, view));
    }

    public ItemAdapter(final Context context, final List items, final Function2<Integer, Integer, Unit> onClick) {
        super();
        this.context = context;
        this.items = items;
        this.listener = onClick;
    }

    public static final void dispatchClick(final ItemAdapter adapter, final int imageRes, final int position, final View it) {
        adapter.listener.invoke(imageRes, position);
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public final ImageView getImageView() {
            return this.imageView;
        }

        public ImageViewHolder(final View view) {
            super(view);
            this.imageView = view.findViewById(R.id.itemImage);
        }
    }
}
