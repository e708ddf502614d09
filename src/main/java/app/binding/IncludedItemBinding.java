/*
 * Wraps a view that is itself a shimmer layout; StartMirroringBinding passes it the view found at
 * native_ad_placeholder.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/** The view of R.layout.included_item: a shimmer placeholder shown while an ad loads. */
public final class IncludedItemBinding implements ViewBinding {
    @NonNull
    public final ShimmerFrameLayout loadingLayout;

    private IncludedItemBinding(@NonNull ShimmerFrameLayout loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return loadingLayout;
    }

    @NonNull
    public static IncludedItemBinding bind(@NonNull View rootView) {
        // Nothing is looked up, so the only check is the cast, which throws ClassCastException for
        // another root type.
        return new IncludedItemBinding((ShimmerFrameLayout) rootView);
    }
}
