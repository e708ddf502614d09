/*
 * Displays WhiteboardItem files as images in a RecyclerView and reports taps on them. The list
 * starts empty and setModels replaces it whole, asking the RecyclerView to rebind every row.
 * onBindViewHolder turns each item's path into a file Uri for the row's ImageView and attaches a
 * click listener that sends the item and its position to the caller's callback. All rows share one
 * view type and the photoItem layout.
 */
package app.gallery.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import model.WhiteboardItem;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PhotoAdapter extends RecyclerView.Adapter {

    public final Function2<WhiteboardItem, Integer, Unit> listener;
    public int viewType;
    public Context context;
    public List models;

    @Override
    public int getItemCount() {
        // There is no null check here: the constructor sets models to an empty list, and setModels
        // must not be passed null.
        return this.models.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.photoItem, viewGroup, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public int getItemViewType(final int position) {
        return this.viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int position2 = holder.getBindingAdapterPosition();
        final WhiteboardItem modelWhiteboard = (WhiteboardItem) this.models.get(position2);
        final File file = new File(modelWhiteboard.getPath());
        ((PhotoViewHolder) holder).getImageView().setImageURI(Uri.fromFile(file));
        ((PhotoViewHolder) holder).itemView.setOnClickListener(view ->
            PhotoAdapter.dispatchClick(this, modelWhiteboard, position2, view));
    }

    public final void setModels(List list) {
        // The list is kept by reference, so later edits the caller makes to it show only after
        // another notify call.
        this.models = list;
        notifyDataSetChanged();
    }

    public PhotoAdapter(Context context, Function2<WhiteboardItem, Integer, Unit> onClick) {
        super();
        this.context = context;
        this.listener = onClick;
        this.models = new ArrayList();
    }

    public static final void dispatchClick(
            final PhotoAdapter adapter, final WhiteboardItem modelWhiteboard, final int position,
            final View it) {
        adapter.listener.invoke(modelWhiteboard, position);
    }

    public static final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public final ImageView getImageView() {
            return this.imageView;
        }

        public PhotoViewHolder(final View view) {
            super(view);
            this.imageView = view.findViewById(R.id.itemImage);
        }
    }
}
