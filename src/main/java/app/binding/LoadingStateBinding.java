/*
 * Holds typed references to the views of the loading_state resource: four Lottie animation views,
 * a Material button, a button row, a shimmer container and a guideline under a ConstraintLayout
 * root. The inflate overloads build the view tree and hand the root to bind. bind looks up the
 * eight children by id and passes them with the root to the constructor. None of this starts,
 * stops or configures any animation or shimmer. A missing child ends bind with a
 * NullPointerException that names its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

public final class LoadingStateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * loadingAnimation, successAnimation, errorAnimation and emptyAnimation are separate views,
     * each bound from its own id; this class does not set which of them is visible.
     */
    @NonNull
    public final LottieAnimationView loadingAnimation;
    @NonNull
    public final LottieAnimationView successAnimation;
    /**
     * Bound to the primary_button id.
     */
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final Guideline guide;
    @NonNull
    public final LottieAnimationView errorAnimation;
    @NonNull
    public final LinearLayout buttonRow;
    @NonNull
    public final LottieAnimationView emptyAnimation;
    @NonNull
    public final ShimmerFrameLayout shimmerContainer;

    public LoadingStateBinding(@NonNull final ConstraintLayout root,
            @NonNull final LottieAnimationView loadingAnimation,
            @NonNull final LottieAnimationView successAnimation,
            @NonNull final MaterialButton actionButton, @NonNull final Guideline guide,
            @NonNull final LottieAnimationView errorAnimation,
            @NonNull final LinearLayout buttonRow,
            @NonNull final LottieAnimationView emptyAnimation,
            @NonNull final ShimmerFrameLayout shimmerContainer) {
        this.root = root;
        this.loadingAnimation = loadingAnimation;
        this.successAnimation = successAnimation;
        this.actionButton = actionButton;
        this.guide = guide;
        this.errorAnimation = errorAnimation;
        this.buttonRow = buttonRow;
        this.emptyAnimation = emptyAnimation;
        this.shimmerContainer = shimmerContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root instead of the parent, while a non-null parent
        // still provides layout params.
        View root = inflater.inflate(R.layout.loading_state, parent, false);
        // Needs a non-null parent when attachToParent is true; otherwise addView is called on null
        // and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingStateBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id so the error below can name it.
        int id;
        // A failed lookup breaks to the error code after this labeled block, with id left at the
        // failing id. If several views are missing, only the first in this order is reported.
        missingId: {
            id = R.id.loading_animation;
            // findChildViewById searches beneath rootView and returns null if no view there has
            // the id. Its generic result is cast to LottieAnimationView on assignment, so a view
            // of another type throws ClassCastException.
            LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimation == null) {
                break missingId;
            }

            id = R.id.success_animation;
            LottieAnimationView successAnimation = ViewBindings.findChildViewById(rootView, id);
            if (successAnimation == null) {
                break missingId;
            }

            id = R.id.primary_button;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.guide;
            Guideline guide = ViewBindings.findChildViewById(rootView, id);
            if (guide == null) {
                break missingId;
            }

            id = R.id.error_animation;
            LottieAnimationView errorAnimation = ViewBindings.findChildViewById(rootView, id);
            if (errorAnimation == null) {
                break missingId;
            }

            id = R.id.button_row;
            LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }

            id = R.id.empty_animation;
            LottieAnimationView emptyAnimation = ViewBindings.findChildViewById(rootView, id);
            if (emptyAnimation == null) {
                break missingId;
            }

            id = R.id.shimmer_container;
            ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
            if (shimmerContainer == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout, after all
            // eight lookups have passed.
            return new LoadingStateBinding((ConstraintLayout) rootView, loadingAnimation, successAnimation, actionButton, guide, errorAnimation, buttonRow, emptyAnimation, shimmerContainer);
        }
        // Reached only by a break. For example, if the first five views exist but button_row does
        // not, id is R.id.button_row and the message ends with ":id/button_row".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
