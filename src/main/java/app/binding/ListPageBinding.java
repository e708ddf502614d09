/*
 * Wraps the list_page layout so callers get its root ConstraintLayout and nine child views as
 * typed final fields instead of looking each one up. Both inflate overloads create the view tree
 * and pass it to bind. bind resolves every child by id in a fixed order and calls the constructor
 * only after all nine lookups succeed. bind can also be called on a tree that was inflated
 * elsewhere. Once built, the binding holds no other state, and its fields are final.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

/** View binding for the list_page layout. */
public final class ListPageBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  /**
   * Filled from the view with id back_button, not from an avatar id, so renaming that id in the
   * layout changes what this field points at.
   */
  @NonNull public final AppCompatImageView avatarImage;

  @NonNull public final LinearLayout headerLayout;

  @NonNull public final RecyclerView itemList;

  @NonNull public final LinearLayout emptyLayout;

  @NonNull public final Guideline midGuide;

  @NonNull public final TextView titleText;

  @NonNull public final ImageView iconStart;

  @NonNull public final ImageView iconEnd;

  @NonNull public final ProgressBar loadingSpinner;

  /**
   * Only stores the references and does no lookups or checks. Callers that use it directly must
   * pass views that really belong to rootView.
   */
  public ListPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarImage,
      @NonNull LinearLayout headerLayout,
      @NonNull RecyclerView itemList,
      @NonNull LinearLayout emptyLayout,
      @NonNull Guideline midGuide,
      @NonNull TextView titleText,
      @NonNull ImageView iconStart,
      @NonNull ImageView iconEnd,
      @NonNull ProgressBar loadingSpinner) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.headerLayout = headerLayout;
    this.itemList = itemList;
    this.emptyLayout = emptyLayout;
    this.midGuide = midGuide;
    this.titleText = titleText;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.loadingSpinner = loadingSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout attributes get no parent LayoutParams,
    // and the returned view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build LayoutParams that suit the
    // parent's type, while attaching is left to the explicit addView below. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.list_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPageBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId:
    {
      id = R.id.back_button;
      // Each lookup overwrites id first, so a failed check leaves id naming exactly the view that
      // was not found.
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline midGuide = ViewBindings.findChildViewById(rootView, id);
      if (midGuide == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.start_icon;
      ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.end_icon;
      ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      // The cast requires the bound tree's root to be a ConstraintLayout. Any other root type
      // fails here with ClassCastException rather than with the missing-view message.
      return new ListPageBinding((ConstraintLayout) rootView, avatarImage, headerLayout, itemList,
          emptyLayout, midGuide, titleText, iconStart, iconEnd, loadingSpinner);
    }
    // For example, if back_button and header_layout are found but item_list is not, id still holds
    // R.id.item_list. The message then reads "Missing required view with ID:
    // <package>:id/item_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
