/*
 * Gives typed access to the nine required child views of the progress_list layout, rooted at a
 * ConstraintLayout. The inflate overloads create the tree and pass its root to bind. bind resolves
 * the ids one after another and either returns a binding that holds all of them or throws on the
 * first id missing from the tree. Callers with an existing view use bind alone, and getRoot
 * returns the root that was bound.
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

public final class ProgressListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set from the view whose id is icon_view.
   */
  @NonNull
  public final AppCompatImageView toolbarIcon;

  /**
   * Set from the view whose id is header_container.
   */
  @NonNull
  public final LinearLayout emptyContainer;

  /**
   * Set from the view whose id is item_list.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as ImageView, so any ImageView subclass with the leading_icon id satisfies the lookup.
   */
  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final ProgressBar progressBar;

  public ProgressListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView toolbarIcon, @NonNull LinearLayout emptyContainer,
      @NonNull RecyclerView itemList, @NonNull LinearLayout loadingContainer,
      @NonNull Guideline guideline, @NonNull TextView titleText, @NonNull ImageView leadingIcon,
      @NonNull ImageView trailingIcon, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.toolbarIcon = toolbarIcon;
    this.emptyContainer = emptyContainer;
    this.itemList = itemList;
    this.loadingContainer = loadingContainer;
    this.guideline = guideline;
    this.titleText = titleText;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no parent and no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, which bind
    // requires; the parent, when given, only shapes the layout params.
    View root = inflater.inflate(R.layout.progress_list, parent, false);
    // When attachToParent is true, parent must be non-null because the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressListBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the error below can name the view that was missing.
    int id;
    // Each null lookup leaves this block early and skips the constructor; a new instance is built
    // only when all nine views were found.
    missingId: {
      id = R.id.icon_view;
      AppCompatImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.loading_container;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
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

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException before
      // any binding exists.
      return new ProgressListBinding((ConstraintLayout) rootView, toolbarIcon, emptyContainer,
          itemList, loadingContainer, guideline, titleText, leadingIcon, trailingIcon, progressBar);
    }
    // Example: if progress_bar is missing, the loop of checks stops there, id equals
    // R.id.progress_bar, and the message ends with its resource name id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
