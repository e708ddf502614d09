/*
 * Gives typed access to the seven required child views of the text_card layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes its root to bind. bind looks up each id in
 * order and either returns a binding holding them all or throws naming the first id it cannot
 * find. getRoot returns the bound root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class TextCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Must be an AppCompatButton or a subclass; another type under action_button makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView badgeIcon;

  /**
   * Set from the view whose id is card_guideline.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Set from the view whose id is card_title.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView captionText;

  public TextCardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatButton actionButton, @NonNull TextView subtitleText,
      @NonNull ImageView badgeIcon, @NonNull Guideline guideline, @NonNull TextView titleText,
      @NonNull TextView captionText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
    this.badgeIcon = badgeIcon;
    this.guideline = guideline;
    this.titleText = titleText;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind needs; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.text_card, parent, false);
    // Requires a non-null parent, because the root is added to it when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextCardBinding bind(@NonNull View rootView) {
    // Always holds the last id tried, so the message below names the view that was actually
    // missing.
    int id;
    // Any null lookup breaks straight to the shared throw; the constructor runs only when all
    // seven views exist.
    missingId: {
      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.action_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.badge_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.card_guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or it throws ClassCastException.
      return new TextCardBinding((ConstraintLayout) rootView, iconView, actionButton, subtitleText,
          badgeIcon, guideline, titleText, captionText);
    }
    // Example: if caption_text is missing, id is R.id.caption_text and the message ends with
    // id/caption_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
