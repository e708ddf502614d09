/*
 * Binds the start mirroring layout: a LinearLayout root, a start button, a FrameLayout container
 * and a nested shimmer placeholder binding. inflate builds the tree and hands its root to bind.
 * bind collects the views through find, which throws on the first missing id, so a returned
 * binding always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

/** Views of the start_mirroring layout (the Miracast page). */
public final class StartMirroringBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatButton btnStartMirroring;
    /**
     * A nested binding made from the included placeholder view, rather than the raw view.
     */
    @NonNull
    public final IncludedItemBinding nativeAdPlaceholder;
    @NonNull
    public final FrameLayout nativeAdContainer;

    private StartMirroringBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnStartMirroring,
            @NonNull IncludedItemBinding nativeAdPlaceholder,
            @NonNull FrameLayout nativeAdContainer) {
        this.rootView = rootView;
        this.btnStartMirroring = btnStartMirroring;
        this.nativeAdPlaceholder = nativeAdPlaceholder;
        this.nativeAdContainer = nativeAdContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StartMirroringBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StartMirroringBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.start_mirroring, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StartMirroringBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right. The root cast runs first, then the lookups for
        // btn_start_mirroring, native_ad_placeholder (cast to a shimmer layout inside
        // IncludedItemBinding.bind) and native_ad_container. The first failure in that order is
        // the one thrown.
        return new StartMirroringBinding((LinearLayout) rootView,
                find(rootView, R.id.btn_start_mirroring),
                IncludedItemBinding.bind(find(rootView, R.id.native_ad_placeholder)),
                find(rootView, R.id.native_ad_container));
    }

    /**
     * T is inferred from the slot the result fills, so a view of the wrong type fails with
     * ClassCastException in bind, not here; only a missing view throws here.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
