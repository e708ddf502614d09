/*
 * Gives typed access to the nine required child views of the lottie_list layout, whose root must
 * be a ConstraintLayout. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each id in a fixed order and either builds the instance from all nine views or
 * throws on the first id it cannot find. Code that already holds an inflated tree can call bind
 * directly, and getRoot then returns that same root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

public final class LottieListBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set from the view whose id is avatar_icon.
   */
  @NonNull
  public final AppCompatImageView headerIcon;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final AppCompatImageView thumbnailIcon;

  @NonNull
  public final Guideline guideline;

  /**
   * Set from the view whose id is leading_icon, which must be a ConstraintLayout in this layout;
   * if that id resolves to another view type, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout detailContainer;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Set from the view whose id is content_list.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView footerText;

  public LottieListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView headerIcon, @NonNull LinearLayout headerContainer,
      @NonNull AppCompatImageView thumbnailIcon, @NonNull Guideline guideline,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout detailContainer,
      @NonNull LottieAnimationView animationView, @NonNull RecyclerView itemList,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.headerIcon = headerIcon;
    this.headerContainer = headerContainer;
    this.thumbnailIcon = thumbnailIcon;
    this.guideline = guideline;
    this.contentLayout = contentLayout;
    this.detailContainer = detailContainer;
    this.animationView = animationView;
    this.itemList = itemList;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieListBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Passing true
    // would make inflate return the parent instead of the layout root, and bind would then receive
    // the wrong view; the explicit addView below does the attaching instead.
    View root = inflater.inflate(R.layout.lottie_list, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieListBinding2 bind(@NonNull View rootView) {
    // id always holds the id most recently tried, so after a break it names exactly the view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; the return inside
    // the block runs only when all nine lookups succeed.
    missingId: {
      id = R.id.avatar_icon;
      AppCompatImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.thumbnail_icon;
      AppCompatImageView thumbnailIcon = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIcon == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.leading_icon;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.detail_container;
      LinearLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.content_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast needs the layout root itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LottieListBinding2((ConstraintLayout) rootView, headerIcon, headerContainer,
          thumbnailIcon, guideline, contentLayout, detailContainer, animationView, itemList,
          footerText);
    }
    // Example: if footer_text is absent, id is still R.id.footer_text, getResourceName gives its
    // package:type/entry name ending in id/footer_text, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
