/*
 * Gives typed access to the settings_page layout: its root ConstraintLayout plus twenty-seven
 * child views, among them rows, sections, cards, footers, a text input and a WebView. The inflate
 * overloads create the tree and hand it to bind. bind checks all twenty-seven ids one after
 * another and stops at the first that cannot be found. Only when every lookup succeeds does it
 * pass the views to the constructor in the same order. The binding stores nothing else, and every
 * field is final.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

/** View binding for the settings_page layout. */
public final class SettingsPageBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  /**
   * Filled from back_button. ListPageBinding binds that same id to a field named avatarImage.
   */
  @NonNull public final AppCompatImageView backButton;

  @NonNull public final ImageView shareIcon;

  @NonNull public final ImageView copyIcon;

  @NonNull public final LinearLayout rowOne;

  @NonNull public final LinearLayout rowTwo;

  @NonNull public final ImageView rowOneIcon;

  @NonNull public final LinearLayout rowThree;

  @NonNull public final ImageView rowThreeIcon;

  @NonNull public final LinearLayout rowFour;

  @NonNull public final AppCompatImageView avatarOne;

  @NonNull public final AppCompatImageView avatarTwo;

  @NonNull public final LinearLayout sectionOne;

  @NonNull public final LinearLayout sectionTwo;

  @NonNull public final ImageView sectionIcon;

  @NonNull public final LinearLayout sectionThree;

  @NonNull public final LinearLayout sectionFour;

  @NonNull public final EditText inputField;

  /**
   * Filled from the shared guideline id, which other bindings here also look up under different
   * field names.
   */
  @NonNull public final Guideline centerGuide;

  /**
   * Filled from start_icon, not from an info-specific id.
   */
  @NonNull public final ImageView infoIcon;

  @NonNull public final ConstraintLayout cardOne;

  @NonNull public final ConstraintLayout cardTwo;

  @NonNull public final ConstraintLayout cardThree;

  @NonNull public final LinearLayout footerOne;

  @NonNull public final ConstraintLayout cardFour;

  @NonNull public final LinearLayout footerTwo;

  @NonNull public final LinearLayout footerThree;

  /**
   * Filled from web_view. The binding only keeps a reference to the WebView, which exists because
   * the inflater created it along with the rest of the tree.
   */
  @NonNull public final WebView webView;

  /**
   * Assigns each argument to the field of the same name without checking it. Many neighbouring
   * parameters share a type (rowOne, rowTwo, or cardOne to cardThree), so arguments passed out of
   * order would compile and silently swap views. Keep the call in bind in this order.
   */
  public SettingsPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton,
      @NonNull ImageView shareIcon,
      @NonNull ImageView copyIcon,
      @NonNull LinearLayout rowOne,
      @NonNull LinearLayout rowTwo,
      @NonNull ImageView rowOneIcon,
      @NonNull LinearLayout rowThree,
      @NonNull ImageView rowThreeIcon,
      @NonNull LinearLayout rowFour,
      @NonNull AppCompatImageView avatarOne,
      @NonNull AppCompatImageView avatarTwo,
      @NonNull LinearLayout sectionOne,
      @NonNull LinearLayout sectionTwo,
      @NonNull ImageView sectionIcon,
      @NonNull LinearLayout sectionThree,
      @NonNull LinearLayout sectionFour,
      @NonNull EditText inputField,
      @NonNull Guideline centerGuide,
      @NonNull ImageView infoIcon,
      @NonNull ConstraintLayout cardOne,
      @NonNull ConstraintLayout cardTwo,
      @NonNull ConstraintLayout cardThree,
      @NonNull LinearLayout footerOne,
      @NonNull ConstraintLayout cardFour,
      @NonNull LinearLayout footerTwo,
      @NonNull LinearLayout footerThree,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.shareIcon = shareIcon;
    this.copyIcon = copyIcon;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowOneIcon = rowOneIcon;
    this.rowThree = rowThree;
    this.rowThreeIcon = rowThreeIcon;
    this.rowFour = rowFour;
    this.avatarOne = avatarOne;
    this.avatarTwo = avatarTwo;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionIcon = sectionIcon;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.inputField = inputField;
    this.centerGuide = centerGuide;
    this.infoIcon = infoIcon;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.footerOne = footerOne;
    this.cardFour = cardFour;
    this.footerTwo = footerTwo;
    this.footerThree = footerThree;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was cast and stored in bind, so adding it to a container moves
    // the whole tree, including every bound field.
    return rootView;
  }

  @NonNull
  public static SettingsPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent LayoutParams until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false gives the root LayoutParams for the parent's
    // type. Attaching is done separately below, and only when asked. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.settings_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPageBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId:
    {
      // The lookups run in the same order as the constructor parameters, so the first missing id
      // in this list is the one reported, even if later ones are missing too.
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.copy_icon;
      ImageView copyIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      id = R.id.row_one;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.row_two;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      // The icon lookups sit between the row lookups. If both row_two and row_one_icon are absent,
      // the error names row_two because it is checked first.
      id = R.id.row_one_icon;
      ImageView rowOneIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowOneIcon == null) {
        break missingId;
      }

      id = R.id.row_three;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.row_three_icon;
      ImageView rowThreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowThreeIcon == null) {
        break missingId;
      }

      id = R.id.row_four;
      LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      // Both avatars are AppCompatImageView. A view with this id but a different class would not
      // make the lookup return null.
      id = R.id.avatar_one;
      AppCompatImageView avatarOne = ViewBindings.findChildViewById(rootView, id);
      if (avatarOne == null) {
        break missingId;
      }

      id = R.id.avatar_two;
      AppCompatImageView avatarTwo = ViewBindings.findChildViewById(rootView, id);
      if (avatarTwo == null) {
        break missingId;
      }

      id = R.id.section_one;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.section_two;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.section_icon;
      ImageView sectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (sectionIcon == null) {
        break missingId;
      }

      id = R.id.section_three;
      LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = R.id.section_four;
      LinearLayout sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      // inputField is the only EditText bound here.
      id = R.id.input_field;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline centerGuide = ViewBindings.findChildViewById(rootView, id);
      if (centerGuide == null) {
        break missingId;
      }

      id = R.id.start_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      // The cards are ConstraintLayouts nested inside the root ConstraintLayout. Each is found by
      // its own id, so the extra nesting does not affect the root cast further down.
      id = R.id.card_one;
      ConstraintLayout cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.card_two;
      ConstraintLayout cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = R.id.card_three;
      ConstraintLayout cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = R.id.footer_one;
      LinearLayout footerOne = ViewBindings.findChildViewById(rootView, id);
      if (footerOne == null) {
        break missingId;
      }

      // card_four is checked after footer_one, matching the field and parameter order rather than
      // the numbering of the names.
      id = R.id.card_four;
      ConstraintLayout cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      id = R.id.footer_two;
      LinearLayout footerTwo = ViewBindings.findChildViewById(rootView, id);
      if (footerTwo == null) {
        break missingId;
      }

      id = R.id.footer_three;
      LinearLayout footerThree = ViewBindings.findChildViewById(rootView, id);
      if (footerThree == null) {
        break missingId;
      }

      // The WebView is the last lookup. A layout that lacks only web_view still runs all
      // twenty-six earlier lookups before failing.
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after every child lookup has already succeeded.
      return new SettingsPageBinding((ConstraintLayout) rootView, backButton, shareIcon, copyIcon,
          rowOne, rowTwo, rowOneIcon, rowThree, rowThreeIcon, rowFour, avatarOne, avatarTwo,
          sectionOne, sectionTwo, sectionIcon, sectionThree, sectionFour, inputField, centerGuide,
          infoIcon, cardOne, cardTwo, cardThree, footerOne, cardFour, footerTwo, footerThree,
          webView);
    }
    // For example, if every id up to section_icon is found but section_three is missing, id still
    // holds R.id.section_three. The message reads "Missing required view with ID:
    // <package>:id/section_three".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
