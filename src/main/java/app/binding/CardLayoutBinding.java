/*
 * Holds typed references to the views of the card_layout resource so callers can reach each child
 * without repeated lookups. Both inflate overloads turn the resource into a view tree and pass its
 * root to bind. bind resolves eleven child ids under that root, one at a time, then hands them and
 * the root to the constructor. If a child is absent, bind throws a NullPointerException naming the
 * missing id, so a binding returned from bind has every field non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

public final class CardLayoutBinding implements ViewBinding {
    /**
     * The layout root; bind casts the inflated root to ConstraintLayout, so the resource's top
     * element must be one.
     */
    @NonNull
    public final ConstraintLayout root;
    /**
     * Bound to the header_image id rather than an id matching its name. Likewise leftLayout comes
     * from content_layout, iconOne from start_image, iconTwo from end_image, labelText from
     * title_text and valueText from subtitle_text.
     */
    @NonNull
    public final AppCompatImageView logoImage;
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final LinearLayout middleLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final Guideline guide;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView valueText;

    public CardLayoutBinding(@NonNull final ConstraintLayout root,
            @NonNull final AppCompatImageView logoImage, @NonNull final LinearLayout leftLayout,
            @NonNull final LinearLayout topLayout, @NonNull final LinearLayout middleLayout,
            @NonNull final LinearLayout bottomLayout, @NonNull final Guideline guide,
            @NonNull final ImageView iconOne, @NonNull final ImageView iconTwo,
            @NonNull final ConstraintLayout container, @NonNull final TextView labelText,
            @NonNull final TextView valueText) {
        this.root = root;
        this.logoImage = logoImage;
        this.leftLayout = leftLayout;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.guide = guide;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.container = container;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root itself rather than the parent,
        // while a non-null parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.card_layout, parent, false);
        // attachToParent true needs a non-null parent; with a null parent, addView is called on
        // null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardLayoutBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id so the error below can name it.
        int id;
        // Each failed lookup breaks out of the labeled block, skipping the return and landing on
        // the error code after it. id always holds the last id tried, so when several views are
        // missing only the first in this order is reported.
        missingId: {
            id = R.id.header_image;
            // findChildViewById searches the views under rootView and returns null when none
            // carries the id; assigning its generic result to this variable's type throws
            // ClassCastException if the found view is of another kind.
            AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }

            id = R.id.top_layout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.middle_layout;
            LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
            if (middleLayout == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.guide;
            Guideline guide = ViewBindings.findChildViewById(rootView, id);
            if (guide == null) {
                break missingId;
            }

            id = R.id.start_image;
            ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.end_image;
            ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout, and only
            // after all child lookups have run.
            return new CardLayoutBinding((ConstraintLayout) rootView, logoImage, leftLayout, topLayout, middleLayout, bottomLayout, guide, iconOne, iconTwo, container, labelText, valueText);
        }
        // Reached only through a break. For example, if header_image and content_layout are found
        // but top_layout is not, id is R.id.top_layout and the message ends with ":id/top_layout".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
