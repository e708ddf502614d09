/*
 * Gives typed access to the seven required child views of the view_pager layout, rooted at a
 * ConstraintLayout, including an androidx.viewpager ViewPager. inflate creates the tree and passes
 * its root to bind. bind resolves the ids in a fixed order and either builds the binding or throws
 * naming the first id it cannot find. getRoot returns the bound root.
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
import androidx.viewpager.widget.ViewPager;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

public final class ViewPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set from the view whose id is avatar_icon.
   */
  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Set from the view whose id is header_container.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Set from the view whose id is loading_container, which must be a TextView here or bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final Guideline guideline;

  /**
   * Set from the view whose id is title_text.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * Set from the view whose id is leading_icon.
   */
  @NonNull
  public final ImageView badgeIcon;

  /**
   * The older androidx.viewpager ViewPager, not ViewPager2; a ViewPager2 under this id would fail
   * the cast in bind.
   */
  @NonNull
  public final ViewPager viewPager;

  public ViewPagerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iconView,
      @NonNull LinearLayout container, @NonNull TextView titleText, @NonNull Guideline guideline,
      @NonNull TextView subtitleText, @NonNull ImageView badgeIcon,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.container = container;
    this.titleText = titleText;
    this.guideline = guideline;
    this.subtitleText = subtitleText;
    this.badgeIcon = badgeIcon;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root for bind; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.view_pager, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the throw after this block, with id still holding the failing
    // id.
    missingId: {
      id = R.id.avatar_icon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loading_container;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.leading_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires the root itself to be a ConstraintLayout; otherwise this cast throws
      // ClassCastException.
      return new ViewPagerBinding((ConstraintLayout) rootView, iconView, container, titleText,
          guideline, subtitleText, badgeIcon, viewPager);
    }
    // Example: if viewPager is absent, id is R.id.viewPager and the message ends with
    // id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
