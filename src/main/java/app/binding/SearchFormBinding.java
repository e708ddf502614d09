/*
 * Holds typed references to the views of the search_form resource: a top image, eight text views,
 * a badge, two buttons, an end image, three linear layouts, an edit field and a guideline. The
 * inflate overloads build the view tree and pass its root to bind. bind resolves seventeen child
 * ids under that root in a fixed order and passes them with the root to the constructor. A missing
 * child makes bind throw a NullPointerException that names the absent id. Callers then reach every
 * child through the final fields without further lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

public final class SearchFormBinding implements ViewBinding {
    /**
     * The layout root; bind casts it to ConstraintLayout, so the resource's top element must be
     * one.
     */
    @NonNull
    public final ConstraintLayout root;
    /**
     * Bound to the backBtn id and declared as AppCompatImageView, so that id must belong to a view
     * of that kind or the lookup's assignment throws ClassCastException.
     */
    @NonNull
    public final AppCompatImageView logoImage;
    /**
     * labelText through footerText come from connectivityBtn, wifiBtn, procedureBtn,
     * androidVersionBtn, notWorkingBtn, dataSafetyBtn and interruptedBtn in that order. All are
     * typed as TextView, so the views behind those ids must be TextView or a subclass.
     */
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final Guideline guide;
    @NonNull
    public final TextView badgeText;
    /**
     * Bound to the howToUseBtn id.
     */
    @NonNull
    public final AppCompatButton actionButton;
    /**
     * Bound to the end_image id, an id other layouts' bindings use too; the search stays under
     * this root, so those views never match.
     */
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout centerLayout;
    @NonNull
    public final LinearLayout rightLayout;
    /**
     * The one editable field; bind only finds it and sets no text, listeners or input type.
     */
    @NonNull
    public final EditText inputField;
    @NonNull
    public final AppCompatButton submitButton;

    public SearchFormBinding(@NonNull final ConstraintLayout root,
            @NonNull final AppCompatImageView logoImage, @NonNull final TextView labelText,
            @NonNull final TextView valueText, @NonNull final TextView captionText,
            @NonNull final TextView priceText, @NonNull final TextView detailText,
            @NonNull final TextView statusText, @NonNull final TextView footerText,
            @NonNull final Guideline guide, @NonNull final TextView badgeText,
            @NonNull final AppCompatButton actionButton, @NonNull final ImageView iconImage,
            @NonNull final LinearLayout leftLayout, @NonNull final LinearLayout centerLayout,
            @NonNull final LinearLayout rightLayout, @NonNull final EditText inputField,
            @NonNull final AppCompatButton submitButton) {
        this.root = root;
        this.logoImage = logoImage;
        this.labelText = labelText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.priceText = priceText;
        this.detailText = detailText;
        this.statusText = statusText;
        this.footerText = footerText;
        this.guide = guide;
        this.badgeText = badgeText;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.leftLayout = leftLayout;
        this.centerLayout = centerLayout;
        this.rightLayout = rightLayout;
        this.inputField = inputField;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchFormBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching and makes it return the layout root, not the
        // parent; a non-null parent still gives the root layout params.
        View root = inflater.inflate(R.layout.search_form, parent, false);
        // When attachToParent is true the parent must be non-null, or addView is called on null
        // and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchFormBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id so the error below can name it.
        int id;
        // Each failed lookup breaks to the error code after the block, skipping the return. id
        // always holds the last id tried, so with several missing views only the first in this
        // order is named.
        missingId: {
            id = R.id.backBtn;
            // findChildViewById searches beneath rootView and returns null when no view there has
            // the id. Its generic result is cast to the variable's declared type on assignment.
            AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.connectivityBtn;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.wifiBtn;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.procedureBtn;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.androidVersionBtn;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.notWorkingBtn;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.dataSafetyBtn;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.interruptedBtn;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // guide is the only Guideline here and sits between the text views and badge_text in
            // the lookup order, which decides what gets reported if several views are missing.
            id = R.id.guide;
            Guideline guide = ViewBindings.findChildViewById(rootView, id);
            if (guide == null) {
                break missingId;
            }

            id = R.id.badge_text;
            TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = R.id.howToUseBtn;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.end_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.left_layout;
            LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }

            id = R.id.center_layout;
            LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
            if (centerLayout == null) {
                break missingId;
            }

            id = R.id.right_layout;
            LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            id = R.id.input_field;
            EditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            // The last lookup; only when it succeeds does control reach the return.
            id = R.id.submitBtn;
            AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if rootView is not a ConstraintLayout, which
            // only runs after all seventeen lookups succeed.
            return new SearchFormBinding((ConstraintLayout) rootView, logoImage, labelText,
                    valueText, captionText, priceText, detailText, statusText, footerText, guide,
                    badgeText, actionButton, iconImage, leftLayout, centerLayout, rightLayout,
                    inputField, submitButton);
        }
        // Reached only through a break. For example, with every view present except input_field,
        // the break leaves id at R.id.input_field, so the message names input_field even though
        // submitBtn is checked later.
        String missingId = rootView.getResources().getResourceName(id);
        // The name comes back in package:type/entry form, e.g. "Missing required view with ID:
        // <package>:id/submitBtn".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
