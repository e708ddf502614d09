/*
 * Gives typed access to the tabbed_page layout: its root ConstraintLayout, header and navigation
 * layouts, a tab strip with three text labels, and a ViewPager2 for paged content. The inflate
 * overloads build the tree and pass it to bind. bind resolves fourteen ids in a fixed order and
 * throws at the first one that is missing. Only when every lookup succeeds does it build the
 * binding, whose fields are then final. This code does not connect the tab strip to the pager.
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

/** View binding for the tabbed_page layout. */
public final class TabbedPageBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final LinearLayout navLayout;

  @NonNull public final LinearLayout searchLayout;

  @NonNull public final LinearLayout filterLayout;

  /**
   * Filled from menu_icon. LottieListBrowsersBinding binds that same id as closeButton.
   */
  @NonNull public final AppCompatImageView menuIcon;

  /**
   * Filled from header_layout, the same id that ListPageBinding exposes as headerLayout.
   */
  @NonNull public final LinearLayout bottomBar;

  @NonNull public final Guideline splitGuide;

  @NonNull public final TextView headerTitle;

  /**
   * Filled from start_icon, and backIcon below from end_icon. Those ids are shared with other
   * bindings here under different field names.
   */
  @NonNull public final ImageView closeIcon;

  @NonNull public final ImageView backIcon;

  @NonNull public final TabLayout tabStrip;

  @NonNull public final TextView tabOneLabel;

  @NonNull public final TextView tabTwoLabel;

  @NonNull public final TextView tabThreeLabel;

  @NonNull public final ViewPager2 contentPager;

  /**
   * Assigns each argument to its field without checks. Adjacent parameters such as the three tab
   * labels share a type, so their order must match the call in bind.
   */
  public TabbedPageBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout navLayout,
      @NonNull LinearLayout searchLayout, @NonNull LinearLayout filterLayout,
      @NonNull AppCompatImageView menuIcon, @NonNull LinearLayout bottomBar,
      @NonNull Guideline splitGuide, @NonNull TextView headerTitle, @NonNull ImageView closeIcon,
      @NonNull ImageView backIcon, @NonNull TabLayout tabStrip, @NonNull TextView tabOneLabel,
      @NonNull TextView tabTwoLabel, @NonNull TextView tabThreeLabel,
      @NonNull ViewPager2 contentPager) {
    this.rootView = rootView;
    this.navLayout = navLayout;
    this.searchLayout = searchLayout;
    this.filterLayout = filterLayout;
    this.menuIcon = menuIcon;
    this.bottomBar = bottomBar;
    this.splitGuide = splitGuide;
    this.headerTitle = headerTitle;
    this.closeIcon = closeIcon;
    this.backIcon = backIcon;
    this.tabStrip = tabStrip;
    this.tabOneLabel = tabOneLabel;
    this.tabTwoLabel = tabTwoLabel;
    this.tabThreeLabel = tabThreeLabel;
    this.contentPager = contentPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached, so no parent LayoutParams are
    // generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.tabbed_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPageBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId:
    {
      id = R.id.nav_layout;
      LinearLayout navLayout = ViewBindings.findChildViewById(rootView, id);
      if (navLayout == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      AppCompatImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      // Lookup order here follows the field order. If both header_layout and guideline are
      // missing, the error names header_layout.
      id = R.id.header_layout;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline splitGuide = ViewBindings.findChildViewById(rootView, id);
      if (splitGuide == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.start_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.end_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      // The tab labels are looked up as separate TextViews by their own ids, so they are bound
      // independently of the TabLayout's tabs.
      id = R.id.tab_layout;
      TabLayout tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.tab_one_label;
      TextView tabOneLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabOneLabel == null) {
        break missingId;
      }

      id = R.id.tab_two_label;
      TextView tabTwoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabTwoLabel == null) {
        break missingId;
      }

      id = R.id.tab_three_label;
      TextView tabThreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabThreeLabel == null) {
        break missingId;
      }

      // The pager is looked up last, so a missing view_pager is reported only after every earlier
      // id has been found.
      id = R.id.view_pager;
      ViewPager2 contentPager = ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root fails with
      // ClassCastException instead of the missing-view message.
      return new TabbedPageBinding((ConstraintLayout) rootView, navLayout, searchLayout,
          filterLayout, menuIcon, bottomBar, splitGuide, headerTitle, closeIcon, backIcon, tabStrip,
          tabOneLabel, tabTwoLabel, tabThreeLabel, contentPager);
    }
    // For example, if nav_layout through tab_layout are found but tab_one_label is missing, id
    // holds R.id.tab_one_label. The message reads "Missing required view with ID:
    // <package>:id/tab_one_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
