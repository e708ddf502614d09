/*
 * Gives typed access to the lottie_list_browsers layout: its root ConstraintLayout, twelve child
 * views including an animation view, and one nested binding for an included empty-state layout.
 * The inflate overloads build the tree and pass it to bind. bind looks up each id in turn and
 * builds the nested binding partway through that sequence. It calls the constructor only when all
 * thirteen lookups have succeeded. The resulting object holds only these final references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

/** View binding for the lottie_list_browsers layout. */
public final class LottieListBrowsersBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  /**
   * Filled from the view with id menu_icon.
   */
  @NonNull public final AppCompatImageView closeButton;

  @NonNull public final FrameLayout contentFrame;

  @NonNull public final Guideline startGuide;

  @NonNull public final TextView captionText;

  /**
   * Filled from start_icon, and badgeIcon below from end_icon. Other bindings here reuse those ids
   * for different fields, which works because each bind searches only the tree it is given.
   */
  @NonNull public final ImageView thumbnail;

  @NonNull public final ImageView badgeIcon;

  @NonNull public final RelativeLayout overlayLayout;

  @NonNull public final LinearLayout actionRow;

  @NonNull public final LottieAnimationView loadingAnimation;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final RecyclerView resultList;

  /**
   * Holds a binding object rather than a view, so the included layout's children are reached
   * through this object's own fields.
   */
  @NonNull public final EmptyStateBinding emptyState;

  @NonNull public final TextView footerText;

  /**
   * Parameters are assigned one-to-one to fields with no checks. Several adjacent parameters share
   * a type (two ImageViews, for example), so swapped arguments would still compile.
   */
  public LottieListBrowsersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton,
      @NonNull FrameLayout contentFrame,
      @NonNull Guideline startGuide,
      @NonNull TextView captionText,
      @NonNull ImageView thumbnail,
      @NonNull ImageView badgeIcon,
      @NonNull RelativeLayout overlayLayout,
      @NonNull LinearLayout actionRow,
      @NonNull LottieAnimationView loadingAnimation,
      @NonNull ProgressBar progressBar,
      @NonNull RecyclerView resultList,
      @NonNull EmptyStateBinding emptyState,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentFrame = contentFrame;
    this.startGuide = startGuide;
    this.captionText = captionText;
    this.thumbnail = thumbnail;
    this.badgeIcon = badgeIcon;
    this.overlayLayout = overlayLayout;
    this.actionRow = actionRow;
    this.loadingAnimation = loadingAnimation;
    this.progressBar = progressBar;
    this.resultList = resultList;
    this.emptyState = emptyState;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieListBrowsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without a parent, so no parent LayoutParams are generated for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieListBrowsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams match its type. When attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.lottie_list_browsers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieListBrowsersBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId:
    {
      id = R.id.menu_icon;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.start_icon;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.end_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.overlay_layout;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.action_row;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.result_list;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.empty_state;
      // Typed as a plain View because this step only checks that the included root exists. Reading
      // its children is left to EmptyStateBinding.bind.
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // Runs before footer_text is checked. If footer_text is then missing, this nested binding
      // has already been built and is dropped when the exception is thrown.
      EmptyStateBinding binding_emptyState = EmptyStateBinding.bind(emptyState);

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise a ClassCastException is
      // thrown instead of the missing-view message.
      return new LottieListBrowsersBinding((ConstraintLayout) rootView, closeButton, contentFrame,
          startGuide, captionText, thumbnail, badgeIcon, overlayLayout, actionRow,
          loadingAnimation, progressBar, resultList, binding_emptyState, footerText);
    }
    // For example, if every view from menu_icon through result_list exists but empty_state does
    // not, id holds R.id.empty_state. The message names "<package>:id/empty_state", and
    // footer_text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
