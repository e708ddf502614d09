/*
 * Gives typed access to the views of the web_mirror layout. Both inflate overloads lead to bind.
 * bind looks up each of the seven child views by id through find, casts the root to LinearLayout,
 * and passes them all to the private constructor. A missing id stops binding at once with a
 * NullPointerException that names that id, so a half-filled binding is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;
import com.caltavo.screen.mirroring.app.tv.cast.sharing.remotemirrorcast.ui.updateviewlayout.ErrorExpansionLayout;
import com.caltavo.screen.mirroring.app.tv.cast.sharing.remotemirrorcast.ui.updateviewlayout.TrafficGraph;

/** Views of the web_mirror layout (the web mirroring page). */
public final class WebMirrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final AppCompatButton btnMirrorToggle;
    @NonNull
    public final ErrorExpansionLayout errorLayout;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView clientsText;
    @NonNull
    public final TrafficGraph trafficGraph;
    @NonNull
    public final LinearLayout bannerContainer;

    private WebMirrorBinding(@NonNull LinearLayout rootView, @NonNull TextView addressText,
            @NonNull AppCompatButton btnMirrorToggle, @NonNull ErrorExpansionLayout errorLayout,
            @NonNull TextView errorText, @NonNull TextView clientsText,
            @NonNull TrafficGraph trafficGraph, @NonNull LinearLayout bannerContainer) {
        this.rootView = rootView;
        this.addressText = addressText;
        this.btnMirrorToggle = btnMirrorToggle;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
        this.clientsText = clientsText;
        this.trafficGraph = trafficGraph;
        this.bannerContainer = bannerContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebMirrorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebMirrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so inflate returns the layout's own root rather than the
        // parent, and any attaching is done by hand just after.
        View root = inflater.inflate(R.layout.web_mirror, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebMirrorBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout fails here with ClassCastException before any child is
        // looked up.
        return new WebMirrorBinding((LinearLayout) rootView,
                find(rootView, R.id.address_text), find(rootView, R.id.btn_mirror_toggle),
                find(rootView, R.id.error_layout), find(rootView, R.id.error_text),
                find(rootView, R.id.clients_text), find(rootView, R.id.traffic_graph),
                find(rootView, R.id.banner_container));
    }

    /**
     * T is inferred from the constructor parameter at each call, so a view of the wrong class
     * fails with ClassCastException at the call site, not inside find.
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
