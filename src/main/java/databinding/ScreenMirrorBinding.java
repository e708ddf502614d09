/*
 * Wraps the inflated screen_mirror layout. The inflate overloads build the view tree and hand it
 * to bind, which looks up each child by ID through find and passes them all to the private
 * constructor. Every field is resolved once, at bind time, so a layout missing one of the IDs
 * fails at once rather than on first use. The root returned by getRoot is the LinearLayout at the
 * top of the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

/** Views of the screen_mirror layout. */
public final class ScreenMirrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView topButton;
    @NonNull
    public final LinearLayout miracastButton;
    @NonNull
    public final TextView miracastText;
    @NonNull
    public final LinearLayout webcastButton;
    @NonNull
    public final TextView webcastText;
    @NonNull
    public final ViewPager2 viewPager;

    private ScreenMirrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
            @NonNull ImageView topButton, @NonNull LinearLayout miracastButton,
            @NonNull TextView miracastText, @NonNull LinearLayout webcastButton,
            @NonNull TextView webcastText, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.topButton = topButton;
        this.miracastButton = miracastButton;
        this.miracastText = miracastText;
        this.webcastButton = webcastButton;
        this.webcastText = webcastText;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenMirrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenMirrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated detached and then added by hand, so the parent only supplies
        // layout parameters. With attachToParent true the parent must be non-null, or addView
        // throws.
        View root = inflater.inflate(R.layout.screen_mirror, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenMirrorBinding bind(@NonNull View rootView) {
        // The root must itself be a LinearLayout, otherwise this cast throws ClassCastException.
        return new ScreenMirrorBinding((LinearLayout) rootView,
                find(rootView, R.id.backButton), find(rootView, R.id.topButton),
                find(rootView, R.id.miracastButton), find(rootView, R.id.miracastText),
                find(rootView, R.id.webcastButton), find(rootView, R.id.webcastText),
                find(rootView, R.id.viewPager));
    }

    private static <T extends View> T find(View rootView, int id) {
        // T is inferred from the constructor parameter each call fills, so a view of another class
        // under the same ID fails with ClassCastException at that argument.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
