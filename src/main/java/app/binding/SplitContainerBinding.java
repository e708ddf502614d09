/*
 * Binds the split_container layout: a root ConstraintLayout holding two FrameLayout panes, found
 * by id and exposed as final fields. The inflate overloads create the tree and pass it to bind.
 * bind either returns a complete binding or throws, naming the first pane it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

/** View binding for the split_container layout. */
public final class SplitContainerBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final FrameLayout leftPane;

  @NonNull public final FrameLayout rightPane;

  /**
   * Stores the three references as given, with no lookup. Both panes are FrameLayouts, so passing
   * them in swapped order would still compile.
   */
  public SplitContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout leftPane,
      @NonNull FrameLayout rightPane) {
    this.rootView = rootView;
    this.leftPane = leftPane;
    this.rightPane = rightPane;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching LayoutParams. Attaching happens in the next
    // step, and only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.split_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitContainerBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId:
    {
      id = R.id.left_pane;
      FrameLayout leftPane = ViewBindings.findChildViewById(rootView, id);
      if (leftPane == null) {
        break missingId;
      }

      id = R.id.right_pane;
      FrameLayout rightPane = ViewBindings.findChildViewById(rootView, id);
      if (rightPane == null) {
        break missingId;
      }

      // Reached only after both panes are found. The cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new SplitContainerBinding((ConstraintLayout) rootView, leftPane, rightPane);
    }
    // For example, if left_pane exists but right_pane does not, id holds R.id.right_pane, and the
    // message names "<package>:id/right_pane".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
