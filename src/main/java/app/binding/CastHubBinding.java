/*
 * Wraps the cast hub layout in a binding that holds its root ConstraintLayout and eight child
 * views: a back image, two text views and five buttons. The inflate overloads build the view tree
 * and hand its root to bind. bind looks up each child by id in a fixed order and constructs the
 * binding only when all eight are found. A miss ends the lookup and throws with that id's resource
 * name, so callers get either a fully populated binding or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

/** Typed references to the views of R.layout.cast_hub, the casting hub. */
public final class CastHubBinding implements ViewBinding {
  /**
   * The same view bind was given, cast to ConstraintLayout; getRoot returns this reference.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Button photosButton;

  @NonNull
  public final Button videosButton;

  @NonNull
  public final Button musicButton;

  @NonNull
  public final Button browserButton;

  @NonNull
  public final Button disconnectButton;

  private CastHubBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull TextView deviceName, @NonNull TextView statusText, @NonNull Button photosButton, @NonNull Button videosButton, @NonNull Button musicButton, @NonNull Button browserButton, @NonNull Button disconnectButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deviceName = deviceName;
    this.statusText = statusText;
    this.photosButton = photosButton;
    this.videosButton = videosButton;
    this.musicButton = musicButton;
    this.browserButton = browserButton;
    this.disconnectButton = disconnectButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastHubBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false inflates the layout detached, so the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind; attaching happens
    // separately and then requires a non-null parent.
    View root = inflater.inflate(R.layout.cast_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastHubBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that was not found;
    // the success path returns from inside the block.
    missingId: {
      id = R.id.cast_hub_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cast_hub_device;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.cast_hub_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.cast_hub_photos;
      Button photosButton = ViewBindings.findChildViewById(rootView, id);
      if (photosButton == null) {
        break missingId;
      }

      id = R.id.cast_hub_videos;
      Button videosButton = ViewBindings.findChildViewById(rootView, id);
      if (videosButton == null) {
        break missingId;
      }

      id = R.id.cast_hub_music;
      Button musicButton = ViewBindings.findChildViewById(rootView, id);
      if (musicButton == null) {
        break missingId;
      }

      id = R.id.cast_hub_browser;
      Button browserButton = ViewBindings.findChildViewById(rootView, id);
      if (browserButton == null) {
        break missingId;
      }

      id = R.id.cast_hub_disconnect;
      Button disconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectButton == null) {
        break missingId;
      }

      return new CastHubBinding((ConstraintLayout) rootView, backButton, deviceName, statusText, photosButton, videosButton, musicButton, browserButton, disconnectButton);
    }
    // Reached only by a break. Example: if cast_hub_status is absent after back and device were
    // found, id is R.id.cast_hub_status and the message ends with its package:id/cast_hub_status
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
