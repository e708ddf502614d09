/*
 * Binds an existing shimmer view that holds a caption text view. There is no inflate method, so
 * the view must already exist, as when LottieListBrowsersBinding passes its included empty_state
 * view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/** The views of R.layout.empty_state: a shimmer placeholder holding a caption. */
public final class EmptyStateBinding implements ViewBinding {
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final TextView captionText;

    private EmptyStateBinding(@NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView captionText) {
        this.shimmerLayout = shimmerLayout;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return shimmerLayout;
    }

    @NonNull
    public static EmptyStateBinding bind(@NonNull View rootView) {
        // This is the only required child; a miss throws with the resource name of caption_text.
        TextView captionText = ViewBindings.findChildViewById(rootView, R.id.caption_text);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.caption_text)));
        }
        // The root itself is the shimmer layout; a root of another type fails with
        // ClassCastException after the caption was found.
        return new EmptyStateBinding((ShimmerFrameLayout) rootView, captionText);
    }
}
