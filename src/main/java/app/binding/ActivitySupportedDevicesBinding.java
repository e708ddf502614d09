/*
 * Binds the supported-devices layout. bind looks up five ids from an array under the root and
 * throws on the first one that is missing. It then casts the found views by array position into
 * the constructor, and binds the last one through HomeAdPlaceholderBinding. Unlike the premium
 * bindings, the root here is a public field named root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

/** The views of R.layout.activity_supported_devices. */
public final class ActivitySupportedDevicesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final RecyclerView deviceList;
    @NonNull
    public final Button mirrorBtn;
    @NonNull
    public final FrameLayout adContainer;
    /**
     * adHolder is a nested binding built over the view found for R.id.ad_holder, not a plain view.
     */
    @NonNull
    public final HomeAdPlaceholderBinding adHolder;

    private ActivitySupportedDevicesBinding(@NonNull ConstraintLayout root, @NonNull ImageView backButton,
            @NonNull RecyclerView deviceList, @NonNull Button mirrorBtn, @NonNull FrameLayout adContainer,
            @NonNull HomeAdPlaceholderBinding adHolder) {
        this.root = root;
        this.backButton = backButton;
        this.deviceList = deviceList;
        this.mirrorBtn = mirrorBtn;
        this.adContainer = adContainer;
        this.adHolder = adHolder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivitySupportedDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_supported_devices, null, false));
    }

    @NonNull
    public static ActivitySupportedDevicesBinding bind(@NonNull View rootView) {
        // Order matters: views[0] to views[4] are cast in this same order below, so adding or
        // reordering an id means changing both places.
        int[] ids = {R.id.back_button, R.id.device_list, R.id.mirror_btn, R.id.ad_container, R.id.ad_holder};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The first null stops the loop, so later ids are not searched.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // A cast fails with ClassCastException if a view's type differs, and rootView must be a
        // ConstraintLayout.
        return new ActivitySupportedDevicesBinding((ConstraintLayout) rootView, (ImageView) views[0],
                (RecyclerView) views[1], (Button) views[2], (FrameLayout) views[3],
                HomeAdPlaceholderBinding.bind(views[4]));
    }
}
