/*
 * Binds the video_player layout to typed fields, among them a VideoView, two image views and two
 * nested ConstraintLayout containers. Both inflate methods produce the layout root and pass it to
 * bind. bind looks up eight required children by ID in a fixed order and either returns a fully
 * populated binding or throws naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerOne;

  @NonNull
  public final ConstraintLayout containerTwo;

  @NonNull
  public final AppCompatImageView imageOne;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final VideoView videoView;

  /**
   * Parameters follow bind's lookup order, not the field order. The two ConstraintLayout and two
   * AppCompatImageView parameters share types, so swapping either pair still compiles.
   */
  public VideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageOne, @NonNull LinearLayout layoutOne,
      @NonNull TextView textOne, @NonNull AppCompatImageView imageTwo,
      @NonNull ConstraintLayout containerOne, @NonNull Guideline guideline,
      @NonNull ConstraintLayout containerTwo, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.containerOne = containerOne;
    this.containerTwo = containerTwo;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.layoutOne = layoutOne;
    this.guideline = guideline;
    this.textOne = textOne;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout's own root, not the parent. Attaching is
    // done separately, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    // id keeps the ID of the lookup in progress for the error message. For example, if only
    // video_view is missing, all seven earlier lookups succeed and the message names video_view.
    int id;
    missingId: {
      id = R.id.video_image_one;
      AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.layout_one;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.video_text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.video_image_two;
      AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.video_container_one;
      ConstraintLayout containerOne = ViewBindings.findChildViewById(rootView, id);
      if (containerOne == null) {
        break missingId;
      }

      id = R.id.video_guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.video_container_two;
      ConstraintLayout containerTwo = ViewBindings.findChildViewById(rootView, id);
      if (containerTwo == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new VideoPlayerBinding((ConstraintLayout) rootView, imageOne, layoutOne, textOne,
          imageTwo, containerOne, guideline, containerTwo, videoView);
    }
    // Reached only through a break; the ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
