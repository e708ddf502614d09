/*
 * Gives typed access to the three views of list_with_progress_4: a RecyclerView, a LinearLayout
 * row and a ProgressBar. inflate builds the tree and hands the root to bind. bind searches for
 * content_list, bottom_row and loading_bar in that order, and throws a NullPointerException naming
 * the first id that has no view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

public final class ListWithProgress4Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomRow;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * Holds the view found under content_list.
   */
  @NonNull
  public final RecyclerView itemList;

  public ListWithProgress4Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView itemList, @NonNull LinearLayout bottomRow,
      @NonNull ProgressBar loadingBar) {
    this.rootView = rootView;
    this.bottomRow = bottomRow;
    this.loadingBar = loadingBar;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListWithProgress4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListWithProgress4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root gets layout params from it. The root itself is added by addView
    // so that bind gets the new root, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.list_with_progress_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWithProgress4Binding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id.
    int id;
    missingId: {
      // id changes before every search. Example: if content_list is absent, the first lookup
      // fails, and the message names content_list without searching for the other two.
      id = R.id.content_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.bottom_row;
      LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. The argument order follows
      // the constructor, which differs from the field order.
      return new ListWithProgress4Binding((ConstraintLayout) rootView, itemList, bottomRow,
          loadingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
