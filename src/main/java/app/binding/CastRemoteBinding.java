/*
 * Wraps the TV remote layout in a binding holding its root ConstraintLayout and thirteen child
 * views: four text views, six image views (back, previous, play/pause, next, volume down, volume
 * up), a RecyclerView, a LinearLayout progress group and a SeekBar. inflate builds the tree from
 * the layout resource and passes its root to bind. bind looks the children up by id in field
 * order, stops at the first one missing and throws with that id's resource name. Otherwise it
 * returns a binding with every field set. The fields are public and final, so callers reach the
 * views directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

/** Typed references to the views of R.layout.cast_remote, the TV remote control. */
public final class CastRemoteBinding implements ViewBinding {
  /**
   * The same object bind was given, narrowed to ConstraintLayout; getRoot exposes it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView deviceName;

  /**
   * Only looked up here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView videoList;

  /**
   * Bound from cast_remote_progress. positionText, seekBar and durationText are separate lookups
   * on the root, so finding them does not depend on their being inside this group.
   */
  @NonNull
  public final LinearLayout progressGroup;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView volumeDownButton;

  @NonNull
  public final ImageView volumeUpButton;

  /**
   * Called only from bind after all thirteen lookups succeed. Parameter order must match bind's
   * argument order, because several parameters share a type and a swap would still compile.
   */
  private CastRemoteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull TextView deviceName, @NonNull RecyclerView videoList, @NonNull LinearLayout progressGroup, @NonNull TextView positionText, @NonNull SeekBar seekBar, @NonNull TextView durationText, @NonNull ImageView previousButton, @NonNull ImageView playPauseButton, @NonNull ImageView nextButton, @NonNull ImageView volumeDownButton, @NonNull ImageView volumeUpButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.deviceName = deviceName;
    this.videoList = videoList;
    this.progressGroup = progressGroup;
    this.positionText = positionText;
    this.seekBar = seekBar;
    this.durationText = durationText;
    this.previousButton = previousButton;
    this.playPauseButton = playPauseButton;
    this.nextButton = nextButton;
    this.volumeDownButton = volumeDownButton;
    this.volumeUpButton = volumeUpButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind needs; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.cast_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastRemoteBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id still set to that lookup's id, and the remaining lookups
    // are skipped.
    missingId: {
      id = R.id.cast_remote_back;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cast_remote_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cast_remote_device;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.cast_remote_list;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = R.id.cast_remote_progress;
      LinearLayout progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.cast_remote_position;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      id = R.id.cast_remote_seek;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.cast_remote_duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.cast_remote_previous;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.cast_remote_play_pause;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.cast_remote_next;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.cast_remote_volume_down;
      ImageView volumeDownButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeDownButton == null) {
        break missingId;
      }

      id = R.id.cast_remote_volume_up;
      ImageView volumeUpButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeUpButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all
      // children were found.
      return new CastRemoteBinding((ConstraintLayout) rootView, backButton, titleText, deviceName, videoList, progressGroup, positionText, seekBar, durationText, previousButton, playPauseButton, nextButton, volumeDownButton, volumeUpButton);
    }
    // Example: if cast_remote_seek is missing, the six lookups before it succeeded, id is
    // R.id.cast_remote_seek, and the message names that resource; later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
