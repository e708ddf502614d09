/*
 * Holds typed references to the views of the detail_row resource. The inflate overloads build the
 * view tree and pass its root to bind. bind looks up ten child ids beneath the root in a fixed
 * order and, once all are found, passes them with the root to the constructor. A missing child
 * ends bind with a NullPointerException that names the absent id, so a binding returned from bind
 * never has a null field.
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

public final class DetailRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * Bound to the logo_image id. Likewise imageOne comes from leading_image, imageTwo from
     * end_image, and footerText from bottom_text; the field names do not follow the ids.
     */
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final Guideline guide;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView valueOne;
    @NonNull
    public final TextView valueTwo;
    @NonNull
    public final TextView footerText;

    public DetailRowBinding(@NonNull final ConstraintLayout root,
            @NonNull final AppCompatImageView iconImage, @NonNull final LinearLayout contentLayout,
            @NonNull final Guideline guide, @NonNull final ImageView imageOne,
            @NonNull final ImageView imageTwo, @NonNull final TextView labelOne,
            @NonNull final TextView labelTwo, @NonNull final TextView valueOne,
            @NonNull final TextView valueTwo, @NonNull final TextView footerText) {
        this.root = root;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.guide = guide;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DetailRowBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching and makes it return the layout root, not the
        // parent; a given parent still supplies layout params.
        View root = inflater.inflate(R.layout.detail_row, parent, false);
        // A true flag with a null parent reaches addView on null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailRowBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id so the error below can name it.
        int id;
        // A failed lookup jumps past the return to the error code, with id left at the id that
        // failed. Only the first missing view in this order is named, even if later ones are also
        // absent.
        missingId: {
            id = R.id.logo_image;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // content_layout, guide and end_image are also used as ids by other layouts. The
            // search stays under rootView, so a view with the same id elsewhere in the window is
            // never picked up.
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.guide;
            Guideline guide = ViewBindings.findChildViewById(rootView, id);
            if (guide == null) {
                break missingId;
            }

            id = R.id.leading_image;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.end_image;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.first_label;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.second_label;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.first_value;
            TextView valueOne = ViewBindings.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }

            id = R.id.second_value;
            TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }

            id = R.id.bottom_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Throws ClassCastException when rootView is not a ConstraintLayout, which also
            // happens only after all ten lookups succeed.
            return new DetailRowBinding((ConstraintLayout) rootView, iconImage, contentLayout, guide, imageOne, imageTwo, labelOne, labelTwo, valueOne, valueTwo, footerText);
        }
        // Reached only by a break. For example, with everything up to second_label found and
        // first_value absent, id is R.id.first_value and the message ends with ":id/first_value".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
