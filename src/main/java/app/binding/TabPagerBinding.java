/*
 * Gives typed access to the twelve required child views of the tab_pager layout, rooted at a
 * ConstraintLayout. The set includes a material TabLayout and a ViewPager2. The inflate overloads
 * create the tree and pass its root to bind. bind resolves the ids in a fixed order, throws on the
 * first one missing, and otherwise builds the binding from all twelve views. Any pairing of
 * tabLayout with viewPager is left to the caller; this class only holds the references. getRoot
 * returns the root that was bound.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set from the view whose id is left_container.
   */
  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout rightContainer;

  /**
   * Set from the view whose id is avatar_icon.
   */
  @NonNull
  public final AppCompatImageView avatarIcon;

  /**
   * Set from the view whose id is header_container.
   */
  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  /**
   * Must be a com.google.android.material TabLayout; a view of another type under tab_layout makes
   * the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  /**
   * Set from the view whose id is viewPager, and must be a ViewPager2 rather than the older
   * ViewPager.
   */
  @NonNull
  public final ViewPager2 viewPager;

  public TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout leftContainer,
      @NonNull LinearLayout rightContainer, @NonNull AppCompatImageView avatarIcon,
      @NonNull LinearLayout bottomContainer, @NonNull Guideline guideline,
      @NonNull TextView titleText, @NonNull ImageView leadingIcon, @NonNull ImageView trailingIcon,
      @NonNull TabLayout tabLayout, @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.avatarIcon = avatarIcon;
    this.bottomContainer = bottomContainer;
    this.guideline = guideline;
    this.titleText = titleText;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.tabLayout = tabLayout;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller receives a detached root
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the layout root, which bind needs for its
    // cast and lookups; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.tab_pager, parent, false);
    // parent must be non-null whenever this flag is true, because the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so it always identifies the most recent attempt; the error
    // path relies on this.
    int id;
    // All twelve null checks break to the single throw below; no binding is built from a partial
    // set of views.
    missingId: {
      id = R.id.left_container;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.right_container;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.avatar_icon;
      AppCompatImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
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

      id = R.id.leading_icon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.trailing_icon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // Lookup order sets which id is reported when several are missing: the first absent one in
      // this sequence wins.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException on this cast.
      return new TabPagerBinding((ConstraintLayout) rootView, leftContainer, rightContainer,
          avatarIcon, bottomContainer, guideline, titleText, leadingIcon, trailingIcon, tabLayout,
          primaryText, secondaryText, viewPager);
    }
    // Example: if both tab_layout and viewPager are missing, the checks stop at tab_layout, so the
    // message ends with id/tab_layout only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
