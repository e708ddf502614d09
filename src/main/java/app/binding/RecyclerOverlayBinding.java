/*
 * Gives typed access to the recycler_overlay layout, whose root must be a ConstraintLayout. The
 * binding holds eight required direct views plus a nested EmptyStateBinding for an included
 * layout. inflate creates the tree and hands its root to bind. bind looks up the ids in order,
 * binds the include through its own class once its root is found, and either builds the instance
 * or throws naming the first missing id. getRoot returns the same root that was bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

public final class RecyclerOverlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set from the view whose id is back_icon.
   */
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final Guideline guideline;

  /**
   * Set from the view whose id is leading_icon.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the result of EmptyStateBinding.bind on the view with id empty_state, not the view
   * itself.
   */
  @NonNull
  public final EmptyStateBinding emptyState;

  /**
   * Set from the view whose id is info_text.
   */
  @NonNull
  public final TextView footerText;

  public RecyclerOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIcon, @NonNull RecyclerView itemList,
      @NonNull FrameLayout frameContainer, @NonNull Guideline guideline,
      @NonNull ImageView imageView, @NonNull RelativeLayout relativeContainer,
      @NonNull ProgressBar progressBar, @NonNull EmptyStateBinding emptyState,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.itemList = itemList;
    this.frameContainer = frameContainer;
    this.guideline = guideline;
    this.imageView = imageView;
    this.relativeContainer = relativeContainer;
    this.progressBar = progressBar;
    this.emptyState = emptyState;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root; passing true would
    // return the parent, and bind would look for children in the wrong tree.
    View root = inflater.inflate(R.layout.recycler_overlay, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerOverlayBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so that a break leaves the failing id here for the message.
    int id;
    // Any failed lookup breaks to the shared throw after this block; the return inside runs only
    // if every lookup succeeds.
    missingId: {
      id = R.id.back_icon;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.leading_icon;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.relative_container;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Included layout, bound through its own binding class.
      id = R.id.empty_state;
      // Looked up as a plain View, because this method only checks that the include's root exists;
      // its typed children come from the nested binding.
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // Runs only once the include's root was found; anything thrown inside EmptyStateBinding.bind
      // propagates from this line rather than through the missing-id message below.
      EmptyStateBinding binding_emptyState = EmptyStateBinding.bind(emptyState);

      // This lookup follows the nested bind, so a missing include is reported before a missing
      // info_text.
      id = R.id.info_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; another root type throws ClassCastException.
      return new RecyclerOverlayBinding((ConstraintLayout) rootView, backIcon, itemList,
          frameContainer, guideline, imageView, relativeContainer, progressBar, binding_emptyState,
          footerText);
    }
    // Example: if empty_state is missing, id is R.id.empty_state and the message ends with
    // id/empty_state; EmptyStateBinding.bind is never called.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
