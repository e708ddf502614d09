/*
 * Gives typed access to the views of the onboarding layout, including a ViewPager, a DotsIndicator
 * and five included sub-layouts that each get their own IncludedItemBinding. Either inflate method
 * inflates the layout and hands its root to bind, which can also be called directly on a view
 * inflated elsewhere. bind finds each required child by ID in a fixed order and creates each
 * nested binding right after its included view is found. It throws on the first ID it cannot find,
 * so a partially filled binding is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

public final class OnboardingBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * The five item fields hold nested bindings rather than views. The views inside each included
   * item are reached through its binding, which bind creates from that item's root view.
   */
  @NonNull
  public final IncludedItemBinding itemFive;

  @NonNull
  public final IncludedItemBinding itemFour;

  @NonNull
  public final IncludedItemBinding itemOne;

  @NonNull
  public final IncludedItemBinding itemThree;

  @NonNull
  public final IncludedItemBinding itemTwo;

  @NonNull
  public final AppCompatImageView imageOne;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final ImageView imageSeven;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final FrameLayout frameFive;

  @NonNull
  public final FrameLayout frameFour;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameThree;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RelativeLayout relativeFive;

  @NonNull
  public final RelativeLayout relativeFour;

  @NonNull
  public final RelativeLayout relativeOne;

  @NonNull
  public final RelativeLayout relativeSix;

  @NonNull
  public final RelativeLayout relativeThree;

  @NonNull
  public final RelativeLayout relativeTwo;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textTwo;

  /**
   * Parameters follow bind's lookup order, not the field order below. Groups such as the five
   * FrameLayouts, six RelativeLayouts and five item bindings share a type, so swapping two
   * arguments within a group still compiles and wires the wrong view. The item parameters are
   * already-built nested bindings.
   */
  public OnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageOne, @NonNull AppCompatImageView imageTwo,
      @NonNull TextView textOne, @NonNull DotsIndicator dotsIndicator,
      @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo,
      @NonNull FrameLayout frameThree, @NonNull FrameLayout frameFour,
      @NonNull FrameLayout frameFive, @NonNull Guideline guideline,
      @NonNull RelativeLayout relativeOne, @NonNull RelativeLayout relativeTwo,
      @NonNull RelativeLayout relativeThree, @NonNull RelativeLayout relativeFour,
      @NonNull RelativeLayout relativeFive, @NonNull RelativeLayout relativeSix,
      @NonNull ConstraintLayout container, @NonNull ViewPager pager,
      @NonNull IncludedItemBinding itemOne, @NonNull IncludedItemBinding itemTwo,
      @NonNull IncludedItemBinding itemThree, @NonNull IncludedItemBinding itemFour,
      @NonNull IncludedItemBinding itemFive, @NonNull ImageView imageSeven,
      @NonNull TextView textTwo, @NonNull TextView textThree) {
    this.rootView = rootView;
    this.container = container;
    this.itemFive = itemFive;
    this.itemFour = itemFour;
    this.itemOne = itemOne;
    this.itemThree = itemThree;
    this.itemTwo = itemTwo;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageSeven = imageSeven;
    this.dotsIndicator = dotsIndicator;
    this.frameFive = frameFive;
    this.frameFour = frameFour;
    this.frameOne = frameOne;
    this.frameThree = frameThree;
    this.frameTwo = frameTwo;
    this.guideline = guideline;
    this.relativeFive = relativeFive;
    this.relativeFour = relativeFour;
    this.relativeOne = relativeOne;
    this.relativeSix = relativeSix;
    this.relativeThree = relativeThree;
    this.relativeTwo = relativeTwo;
    this.pager = pager;
    this.textOne = textOne;
    this.textThree = textThree;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params suited
    // to it. The inflater returns the layout's own root rather than the parent, which it would
    // return when attaching. Attaching is done separately so bind always receives the onboarding
    // root.
    View root = inflater.inflate(R.layout.onboarding, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null. The one-argument inflate always passes
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, and a failed lookup breaks out with it still set.
    // For example, if onboarding_pager is missing, every view before it was found, and the message
    // names onboarding_pager. Nothing after it, including the five included items, is looked up.
    int id;
    missingId: {
      id = R.id.onboarding_image_one;
      AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.onboarding_image_two;
      AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.onboarding_text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.onboarding_dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.onboarding_frame_one;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = R.id.onboarding_frame_two;
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = R.id.onboarding_frame_three;
      FrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
      if (frameThree == null) {
        break missingId;
      }

      id = R.id.onboarding_frame_four;
      FrameLayout frameFour = ViewBindings.findChildViewById(rootView, id);
      if (frameFour == null) {
        break missingId;
      }

      id = R.id.onboarding_frame_five;
      FrameLayout frameFive = ViewBindings.findChildViewById(rootView, id);
      if (frameFive == null) {
        break missingId;
      }

      id = R.id.onboarding_guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.onboarding_relative_one;
      RelativeLayout relativeOne = ViewBindings.findChildViewById(rootView, id);
      if (relativeOne == null) {
        break missingId;
      }

      id = R.id.onboarding_relative_two;
      RelativeLayout relativeTwo = ViewBindings.findChildViewById(rootView, id);
      if (relativeTwo == null) {
        break missingId;
      }

      id = R.id.onboarding_relative_three;
      RelativeLayout relativeThree = ViewBindings.findChildViewById(rootView, id);
      if (relativeThree == null) {
        break missingId;
      }

      id = R.id.onboarding_relative_four;
      RelativeLayout relativeFour = ViewBindings.findChildViewById(rootView, id);
      if (relativeFour == null) {
        break missingId;
      }

      id = R.id.onboarding_relative_five;
      RelativeLayout relativeFive = ViewBindings.findChildViewById(rootView, id);
      if (relativeFive == null) {
        break missingId;
      }

      id = R.id.onboarding_relative_six;
      RelativeLayout relativeSix = ViewBindings.findChildViewById(rootView, id);
      if (relativeSix == null) {
        break missingId;
      }

      id = R.id.onboarding_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.onboarding_pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Each included item is found as a plain View, because only its presence is checked here.
      // Typed access to its inner views comes from IncludedItemBinding.bind.
      id = R.id.onboarding_item_one;
      View itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind never receives null. Anything it
      // throws for its own missing views propagates out of this bind unchanged, without reaching
      // the missing-ID message below.
      IncludedItemBinding binditemOne = IncludedItemBinding.bind(itemOne);

      id = R.id.onboarding_item_two;
      View itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }
      IncludedItemBinding binditemTwo = IncludedItemBinding.bind(itemTwo);

      id = R.id.onboarding_item_three;
      View itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }
      IncludedItemBinding binditemThree = IncludedItemBinding.bind(itemThree);

      id = R.id.onboarding_item_four;
      View itemFour = ViewBindings.findChildViewById(rootView, id);
      if (itemFour == null) {
        break missingId;
      }
      IncludedItemBinding binditemFour = IncludedItemBinding.bind(itemFour);

      id = R.id.onboarding_item_five;
      View itemFive = ViewBindings.findChildViewById(rootView, id);
      if (itemFive == null) {
        break missingId;
      }
      IncludedItemBinding binditemFive = IncludedItemBinding.bind(itemFive);

      id = R.id.onboarding_image_seven;
      ImageView imageSeven = ViewBindings.findChildViewById(rootView, id);
      if (imageSeven == null) {
        break missingId;
      }

      id = R.id.onboarding_text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.onboarding_text_three;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here. Arguments must keep the constructor's parameter order.
      return new OnboardingBinding((ConstraintLayout) rootView, imageOne, imageTwo, textOne,
          dotsIndicator, frameOne, frameTwo, frameThree, frameFour, frameFive, guideline,
          relativeOne, relativeTwo, relativeThree, relativeFour, relativeFive, relativeSix,
          container, pager, binditemOne, binditemTwo, binditemThree, binditemFour, binditemFive,
          imageSeven, textTwo, textThree);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
