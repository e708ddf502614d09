/*
 * Gives typed access to the ten required child views of the progress_recycler layout, whose root
 * must be a ConstraintLayout. inflate creates the tree and passes its root straight to bind. bind
 * checks the ids in a fixed order, stops at the first one it cannot find and throws, or otherwise
 * passes every view it found to the constructor. getRoot returns the bound root, so a caller can
 * inflate, then add getRoot to its own hierarchy or set it as content.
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

public final class ProgressRecyclerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set from the view whose id is avatar_icon.
   */
  @NonNull
  public final AppCompatImageView avatarIcon;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  /**
   * Set from the view whose id is footer_container.
   */
  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Set from the view whose id is content_list.
   */
  @NonNull
  public final RecyclerView itemList;

  /**
   * Set from the view whose id is empty_text; like every field, it must exist, since bind has no
   * optional views.
   */
  @NonNull
  public final TextView emptyText;

  public ProgressRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarIcon, @NonNull LinearLayout headerContainer,
      @NonNull Guideline guideline, @NonNull TextView titleText, @NonNull ImageView leadingIcon,
      @NonNull ImageView trailingIcon, @NonNull LinearLayout footerContainer,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView itemList,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.avatarIcon = avatarIcon;
    this.headerContainer = headerContainer;
    this.guideline = guideline;
    this.titleText = titleText;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.footerContainer = footerContainer;
    this.progressBar = progressBar;
    this.itemList = itemList;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: with no parent, nothing is attached and the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than the parent;
    // bind must receive that root for the ConstraintLayout cast and the child lookups.
    View root = inflater.inflate(R.layout.progress_recycler, parent, false);
    // Only valid with a non-null parent, because addView is called on it when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressRecyclerBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still holds the failing id for the error
    // message.
    int id;
    // A labeled block lets every check share one failure path: any break jumps past the return to
    // the throw at the end.
    missingId: {
      id = R.id.avatar_icon;
      AppCompatImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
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

      id = R.id.footer_container;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      // Typed as ProgressBar, so the view with this id must be a ProgressBar or a subclass;
      // otherwise the assignment throws ClassCastException.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.content_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Reached only after all ten views were found; the cast then needs the root itself to be a
      // ConstraintLayout.
      return new ProgressRecyclerBinding((ConstraintLayout) rootView, avatarIcon, headerContainer,
          guideline, titleText, leadingIcon, trailingIcon, footerContainer, progressBar, itemList,
          emptyText);
    }
    // Example: if empty_text is absent, id is R.id.empty_text and the NullPointerException message
    // ends with that id's resource name, id/empty_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
