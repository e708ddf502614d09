/*
 * Wraps a view that is itself a shimmer layout, with no children looked up and no inflate method.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/** The view of R.layout.home_ad_placeholder: a shimmer placeholder shown while an ad loads. */
public final class HomeAdPlaceholderBinding implements ViewBinding {
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    private HomeAdPlaceholderBinding(@NonNull ShimmerFrameLayout shimmerLayout) {
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return shimmerLayout;
    }

    @NonNull
    public static HomeAdPlaceholderBinding bind(@NonNull View rootView) {
        // With no lookups, the cast is the only possible failure: a root of another type throws
        // ClassCastException.
        return new HomeAdPlaceholderBinding((ShimmerFrameLayout) rootView);
    }
}
