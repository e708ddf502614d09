/*
 * Holds typed references to the views of the grid_layout resource, including a nested binding for
 * an included sub-layout. The inflate overloads build the view tree and hand its root to bind.
 * bind resolves twenty-three child ids under that root in a fixed order. It turns the last of
 * them, included_layout, into a HomeAdPlaceholderBinding and passes everything with the root to
 * the constructor. A missing child stops bind with a NullPointerException naming the absent id.
 * Callers then reach every panel, icon and guideline through these final fields instead of
 * searching the tree again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

public final class GridLayoutBinding implements ViewBinding {
    /**
     * The layout root; bind casts the inflated root to ConstraintLayout, so that must be the
     * resource's top element.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView iconImage;
    /**
     * layoutOne through layoutSeven come from panel_one through panel_seven in matching order, but
     * the lookups are interleaved: preview_image is resolved between panel_three and panel_four.
     */
    @NonNull
    public final RelativeLayout layoutOne;
    @NonNull
    public final RelativeLayout layoutTwo;
    @NonNull
    public final RelativeLayout layoutThree;
    /**
     * Bound to the preview_image id.
     */
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RelativeLayout layoutFour;
    @NonNull
    public final RelativeLayout layoutFive;
    @NonNull
    public final RelativeLayout layoutSix;
    @NonNull
    public final RelativeLayout layoutSeven;
    @NonNull
    public final FrameLayout frameContainer;
    /**
     * Filled from the plain guide id, while guideEnd comes from guide_end.
     */
    @NonNull
    public final Guideline guideStart;
    @NonNull
    public final Guideline guideEnd;
    /**
     * iconA through iconG map one-to-one onto icon_a through icon_g, each declared as
     * AppCompatImageView.
     */
    @NonNull
    public final AppCompatImageView iconA;
    @NonNull
    public final AppCompatImageView iconB;
    @NonNull
    public final AppCompatImageView iconC;
    @NonNull
    public final AppCompatImageView iconD;
    @NonNull
    public final AppCompatImageView iconE;
    @NonNull
    public final AppCompatImageView iconF;
    @NonNull
    public final AppCompatImageView iconG;
    /**
     * Bound to the end_image id, not to an id matching its name.
     */
    @NonNull
    public final ImageView imageBadge;
    @NonNull
    public final RelativeLayout panelLayout;
    @NonNull
    public final LinearLayout listLayout;
    /**
     * Holds a binding object rather than a view. It is built from the view found under
     * included_layout, so the sub-layout's children are reached through this object's own fields.
     */
    @NonNull
    public final HomeAdPlaceholderBinding includedLayout;

    public GridLayoutBinding(@NonNull final ConstraintLayout root,
            @NonNull final AppCompatImageView iconImage, @NonNull final RelativeLayout layoutOne,
            @NonNull final RelativeLayout layoutTwo, @NonNull final RelativeLayout layoutThree,
            @NonNull final ImageView imageView, @NonNull final RelativeLayout layoutFour,
            @NonNull final RelativeLayout layoutFive, @NonNull final RelativeLayout layoutSix,
            @NonNull final RelativeLayout layoutSeven, @NonNull final FrameLayout frameContainer,
            @NonNull final Guideline guideStart, @NonNull final Guideline guideEnd,
            @NonNull final AppCompatImageView iconA, @NonNull final AppCompatImageView iconB,
            @NonNull final AppCompatImageView iconC, @NonNull final AppCompatImageView iconD,
            @NonNull final AppCompatImageView iconE, @NonNull final AppCompatImageView iconF,
            @NonNull final AppCompatImageView iconG, @NonNull final ImageView imageBadge,
            @NonNull final RelativeLayout panelLayout, @NonNull final LinearLayout listLayout,
            @NonNull final HomeAdPlaceholderBinding includedLayout) {
        this.root = root;
        this.iconImage = iconImage;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.imageView = imageView;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.layoutSix = layoutSix;
        this.layoutSeven = layoutSeven;
        this.frameContainer = frameContainer;
        this.guideStart = guideStart;
        this.guideEnd = guideEnd;
        this.iconA = iconA;
        this.iconB = iconB;
        this.iconC = iconC;
        this.iconD = iconD;
        this.iconE = iconE;
        this.iconF = iconF;
        this.iconG = iconG;
        this.imageBadge = imageBadge;
        this.panelLayout = panelLayout;
        this.listLayout = listLayout;
        this.includedLayout = includedLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static GridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root receives no container layout params and is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GridLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the inflated root rather than the
        // parent; a non-null parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.grid_layout, parent, false);
        // Requires a non-null parent whenever attachToParent is true, or addView is invoked on
        // null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GridLayoutBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id so the error below can name it.
        int id;
        // Every failed lookup breaks out of this labeled block straight to the error code,
        // skipping the return. id keeps the last id tried, so if several views are missing only
        // the earliest in this sequence is named.
        missingId: {
            id = R.id.icon_image;
            // findChildViewById searches beneath rootView and returns null when nothing carries
            // the id. Its generic result is cast to the declared type on assignment, so a view of
            // another kind there throws ClassCastException instead.
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.panel_one;
            RelativeLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
            if (layoutOne == null) {
                break missingId;
            }

            id = R.id.panel_two;
            RelativeLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
            if (layoutTwo == null) {
                break missingId;
            }

            id = R.id.panel_three;
            RelativeLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
            if (layoutThree == null) {
                break missingId;
            }

            id = R.id.preview_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.panel_four;
            RelativeLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
            if (layoutFour == null) {
                break missingId;
            }

            id = R.id.panel_five;
            RelativeLayout layoutFive = ViewBindings.findChildViewById(rootView, id);
            if (layoutFive == null) {
                break missingId;
            }

            id = R.id.panel_six;
            RelativeLayout layoutSix = ViewBindings.findChildViewById(rootView, id);
            if (layoutSix == null) {
                break missingId;
            }

            id = R.id.panel_seven;
            RelativeLayout layoutSeven = ViewBindings.findChildViewById(rootView, id);
            if (layoutSeven == null) {
                break missingId;
            }

            id = R.id.frame_container;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            // guide and end_image are shared with other layouts' bindings. Each search stays under
            // this rootView, so views with the same ids in other layouts never match.
            id = R.id.guide;
            Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
            if (guideStart == null) {
                break missingId;
            }

            id = R.id.guide_end;
            Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
            if (guideEnd == null) {
                break missingId;
            }

            id = R.id.icon_a;
            AppCompatImageView iconA = ViewBindings.findChildViewById(rootView, id);
            if (iconA == null) {
                break missingId;
            }

            id = R.id.icon_b;
            AppCompatImageView iconB = ViewBindings.findChildViewById(rootView, id);
            if (iconB == null) {
                break missingId;
            }

            id = R.id.icon_c;
            AppCompatImageView iconC = ViewBindings.findChildViewById(rootView, id);
            if (iconC == null) {
                break missingId;
            }

            id = R.id.icon_d;
            AppCompatImageView iconD = ViewBindings.findChildViewById(rootView, id);
            if (iconD == null) {
                break missingId;
            }

            id = R.id.icon_e;
            AppCompatImageView iconE = ViewBindings.findChildViewById(rootView, id);
            if (iconE == null) {
                break missingId;
            }

            id = R.id.icon_f;
            AppCompatImageView iconF = ViewBindings.findChildViewById(rootView, id);
            if (iconF == null) {
                break missingId;
            }

            id = R.id.icon_g;
            AppCompatImageView iconG = ViewBindings.findChildViewById(rootView, id);
            if (iconG == null) {
                break missingId;
            }

            id = R.id.end_image;
            ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
            if (imageBadge == null) {
                break missingId;
            }

            id = R.id.panel_layout;
            RelativeLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
            if (panelLayout == null) {
                break missingId;
            }

            id = R.id.list_layout;
            LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = R.id.included_layout;
            // Kept as a plain View because only its presence is checked in this block; its own
            // children are resolved by the nested bind call below.
            View includedLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedLayout == null) {
                break missingId;
            }
            // Runs only after all other lookups have succeeded. Whatever
            // HomeAdPlaceholderBinding.bind does when its own children are absent is decided
            // there; it cannot break out of this block, so it never reaches the error code below.
            HomeAdPlaceholderBinding binding_includedLayout = HomeAdPlaceholderBinding.bind(includedLayout);

            // The root cast throws ClassCastException if rootView is not a ConstraintLayout, and
            // it happens only after the nested binding has been built.
            return new GridLayoutBinding((ConstraintLayout) rootView, iconImage, layoutOne, layoutTwo, layoutThree, imageView, layoutFour, layoutFive, layoutSix, layoutSeven, frameContainer, guideStart, guideEnd, iconA, iconB, iconC, iconD, iconE, iconF, iconG, imageBadge, panelLayout, listLayout, binding_includedLayout);
        }
        // Reached only through a break. For example, with icon_a to icon_c found and icon_d
        // absent, id is R.id.icon_d and the message ends with ":id/icon_d".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
