/*
 * Holds typed references to the views of lottie_loading_screen: a back button, two buttons, a
 * guideline, a title, two icons, a content row, a LottieAnimationView and a ProgressBar. inflate
 * builds the tree and passes the root to bind. bind looks up each id in a fixed order and builds
 * the binding only if every id is found; otherwise it throws a NullPointerException naming the
 * first missing id. Several fields come from ids whose names differ from the field names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.airbnb.lottie.LottieAnimationView;

public final class LottieLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the toolbar_icon id, not from an id matching the field name.
   */
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final LinearLayout contentRow;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * icon1 is the view with id status_icon, and icon2 is the view with id tool_icon_1.
   */
  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final TextView titleText;

  /**
   * primaryButton and secondaryButton share a type, as do icon1 and icon2, so only bind's argument
   * order keeps each field on its intended view.
   */
  public LottieLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatButton primaryButton,
      @NonNull AppCompatButton secondaryButton, @NonNull Guideline guideline,
      @NonNull TextView titleText, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull LinearLayout contentRow, @NonNull LottieAnimationView animationView,
      @NonNull ProgressBar loadingBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.primaryButton = primaryButton;
    this.contentRow = contentRow;
    this.guideline = guideline;
    this.loadingBar = loadingBar;
    this.secondaryButton = secondaryButton;
    this.animationView = animationView;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's layout params. addView attaches the new root so that bind
    // gets it rather than the parent, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.lottie_loading_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieLoadingBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id.
    int id;
    missingId: {
      // Each step sets id before searching, so a break leaves id at the failed lookup. Example: if
      // secondary_button is missing, toolbar_icon and primary_button are found, and the message
      // names secondary_button.
      id = R.id.toolbar_icon;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.primary_button;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.tool_icon_1;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.content_layout;
      // contentRow is the LinearLayout under content_layout; the assignment casts, so a view of
      // another class there throws ClassCastException.
      LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      id = R.id.animation_view;
      // The assignment checks that the view under animation_view is a LottieAnimationView. Another
      // class throws ClassCastException here rather than breaking out with the id.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Arguments follow the constructor's parameter
      // order, not the field order.
      return new LottieLoadingBinding((ConstraintLayout) rootView, backButton, primaryButton,
          secondaryButton, guideline, titleText, icon1, icon2, contentRow, animationView,
          loadingBar);
    }
    // getResourceName expands the integer id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
