/*
 * Gives typed references to the views of the main_screen layout so callers can use them without
 * looking each one up. Both inflate methods inflate that layout and pass its root to bind, and
 * bind can also be called directly on a root inflated elsewhere. bind looks up every required
 * child by ID in a fixed order. It then either builds the binding or throws on the first ID it
 * cannot find, so a constructed instance has every field set to a view found under the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

public final class MainScreenBinding implements ViewBinding {
  /**
   * The view that was passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final AppCompatImageView imageFive;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final LinearLayout layoutEight;

  @NonNull
  public final LinearLayout layoutEleven;

  @NonNull
  public final LinearLayout layoutFive;

  @NonNull
  public final LinearLayout layoutFour;

  @NonNull
  public final LinearLayout layoutNine;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutSeven;

  @NonNull
  public final LinearLayout layoutSix;

  @NonNull
  public final LinearLayout layoutTen;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  /**
   * Parameters follow bind's lookup order, not the field order below. Many share the type
   * LinearLayout or ImageView, so swapping two arguments still compiles and wires the wrong view
   * to a field. The constructor only stores references and performs no checks of its own.
   */
  public MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageOne,
      @NonNull LinearLayout layoutOne, @NonNull LinearLayout layoutTwo,
      @NonNull LinearLayout layoutThree, @NonNull LinearLayout layoutFour,
      @NonNull LinearLayout layoutFive, @NonNull AppCompatImageView imageTwo,
      @NonNull LinearLayout layoutSix, @NonNull LinearLayout layoutSeven,
      @NonNull Guideline guideline, @NonNull ImageView imageThree,
      @NonNull ImageView imageFour, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView imageFive, @NonNull LinearLayout layoutEight,
      @NonNull LinearLayout layoutNine, @NonNull LinearLayout layoutTen,
      @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull LinearLayout layoutEleven) {
    this.rootView = rootView;
    this.container = container;
    this.guideline = guideline;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.layoutEight = layoutEight;
    this.layoutEleven = layoutEleven;
    this.layoutFive = layoutFive;
    this.layoutFour = layoutFour;
    this.layoutNine = layoutNine;
    this.layoutOne = layoutOne;
    this.layoutSeven = layoutSeven;
    this.layoutSix = layoutSix;
    this.layoutTen = layoutTen;
    this.layoutThree = layoutThree;
    this.layoutTwo = layoutTwo;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and the caller must add it to a view
   * hierarchy.
   */
  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params suited
    // to it. The inflater returns the layout's own root rather than the parent, which it would
    // return if asked to attach. Attaching is done separately below, so bind always receives the
    // main_screen root.
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null. The one-argument inflate always passes
      // false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress. A failed lookup breaks out of the labeled block
    // with id still set, so the error below names the first missing view in lookup order. For
    // example, if main_image_one is found but layout_one is not, the second check breaks and skips
    // every later lookup and the return. The message then reports layout_one.
    int id;
    missingId: {
      id = R.id.main_image_one;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.layout_one;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.main_layout_two;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.main_layout_three;
      LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.main_layout_four;
      LinearLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }

      id = R.id.main_layout_five;
      LinearLayout layoutFive = ViewBindings.findChildViewById(rootView, id);
      if (layoutFive == null) {
        break missingId;
      }

      id = R.id.main_image_two;
      AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.main_layout_six;
      LinearLayout layoutSix = ViewBindings.findChildViewById(rootView, id);
      if (layoutSix == null) {
        break missingId;
      }

      id = R.id.main_layout_seven;
      LinearLayout layoutSeven = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeven == null) {
        break missingId;
      }

      id = R.id.main_guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.main_image_three;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.main_image_four;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.main_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.main_image_five;
      AppCompatImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = R.id.main_layout_eight;
      LinearLayout layoutEight = ViewBindings.findChildViewById(rootView, id);
      if (layoutEight == null) {
        break missingId;
      }

      id = R.id.main_layout_nine;
      LinearLayout layoutNine = ViewBindings.findChildViewById(rootView, id);
      if (layoutNine == null) {
        break missingId;
      }

      id = R.id.main_layout_ten;
      LinearLayout layoutTen = ViewBindings.findChildViewById(rootView, id);
      if (layoutTen == null) {
        break missingId;
      }

      id = R.id.main_text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.main_text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.main_layout_eleven;
      LinearLayout layoutEleven = ViewBindings.findChildViewById(rootView, id);
      if (layoutEleven == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. A root of another type throws
      // ClassCastException here even when every child was found.
      return new MainScreenBinding((ConstraintLayout) rootView, imageOne, layoutOne, layoutTwo,
          layoutThree, layoutFour, layoutFive, imageTwo, layoutSix, layoutSeven, guideline,
          imageThree, imageFour, container, imageFive, layoutEight, layoutNine, layoutTen,
          textOne, textTwo, layoutEleven);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
