/*
 * Holds typed references to the views of the draw_board_screen layout, so screen code can reach
 * them without doing its own lookups. inflate builds the view tree and hands its root to bind.
 * bind finds each required child by id in a fixed order and passes all of them to the constructor,
 * and it can also wrap a tree that was inflated elsewhere. If any id has no view, bind stops at
 * the first such id and throws a NullPointerException naming it, so a finished binding never holds
 * a null view. Five extra fields alias views that are already held under their layout names.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;
import com.caltavo.screen.mirroring.app.tv.cast.sharing.drawboard.DrawBoardView;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

/**
 * Every field is final and is set once in the constructor, so the references cannot change after a
 * binding exists.
 */
public final class DrawBoardBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns it, and it is the view a
   * caller adds to a window or parent.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionIcon1;

  @NonNull
  public final ImageView actionIcon2;

  @NonNull
  public final ImageView actionIcon3;

  @NonNull
  public final ImageView actionIcon4;

  @NonNull
  public final ImageView actionIcon5;

  @NonNull
  public final ImageView actionIcon6;

  @NonNull
  public final ImageView actionIcon7;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ColorSeekBar colorSeekBar;

  @NonNull
  public final DrawBoardView drawBoard;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout optionsRow;

  @NonNull
  public final LinearLayout optionsRow2;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout sheetLayout;

  @NonNull
  public final VerticalSeekBar sizeSeekBar;

  @NonNull
  public final VerticalSeekBarWrapper sizeSeekBarWrapper;

  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final VerticalSeekBar strokeSeekBar;

  @NonNull
  public final VerticalSeekBarWrapper strokeSeekBarWrapper;

  @NonNull
  public final ImageView toolIcon1;

  @NonNull
  public final ImageView toolIcon2;

  @NonNull
  public final ImageView toolIcon3;

  @NonNull
  public final ImageView toolIcon4;

  @NonNull
  public final ImageView toolIcon5;

  @NonNull
  public final ImageView toolIcon6;

  @NonNull
  public final ImageView toolIcon7;

  /**
   * bind fills this from the header_row id, not from an id matching the field name.
   */
  @NonNull
  public final LinearLayout toolsPanel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView toolbarIcon;

  /** Save button: the action_icon_1 view. */
  @NonNull
  public final ImageView btnDownload;

  /** Reset button: the tool_icon_1 view. */
  @NonNull
  public final ImageView btnReset;

  /** Pen settings panel (size and colour bars): the sheet_layout view. */
  @NonNull
  public final ConstraintLayout layoutBrushSettings;

  /** Eraser settings panel (eraser size bar): the footer_layout view. */
  @NonNull
  public final ConstraintLayout layoutEraserSettings;

  /** Emoji panel (the emoji grid): the panel_layout view. */
  @NonNull
  public final ConstraintLayout layoutEmojis;

  /**
   * Parameters come in bind's lookup order, which differs from the field order. There are fourteen
   * ImageView parameters, plus pairs of seek bars and wrappers, so swapping two arguments of the
   * same type would still compile and bind the wrong view. A change to the lookups or the fields
   * must keep bind's call matched to this list.
   */
  public DrawBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView toolbarIcon, @NonNull LinearLayout toolsPanel,
      @NonNull VerticalSeekBarWrapper sizeSeekBarWrapper, @NonNull VerticalSeekBar sizeSeekBar,
      @NonNull ImageView actionIcon1, @NonNull ImageView actionIcon2,
      @NonNull ImageView actionIcon3, @NonNull ImageView actionIcon4,
      @NonNull ImageView actionIcon5, @NonNull ImageView actionIcon6,
      @NonNull ImageView actionIcon7, @NonNull ColorSeekBar colorSeekBar,
      @NonNull DrawBoardView drawBoard, @NonNull VerticalSeekBarWrapper strokeSeekBarWrapper,
      @NonNull VerticalSeekBar strokeSeekBar, @NonNull Guideline guideline,
      @NonNull TextView titleText, @NonNull ImageView toolIcon1, @NonNull ImageView toolIcon2,
      @NonNull ImageView toolIcon3, @NonNull ImageView toolIcon4, @NonNull ImageView toolIcon5,
      @NonNull ImageView toolIcon6, @NonNull ImageView toolIcon7,
      @NonNull ConstraintLayout bottomBar, @NonNull ConstraintLayout footerLayout,
      @NonNull ConstraintLayout sheetLayout, @NonNull LinearLayout optionsRow,
      @NonNull LinearLayout optionsRow2, @NonNull ConstraintLayout panelLayout,
      @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.actionIcon1 = actionIcon1;
    this.actionIcon2 = actionIcon2;
    this.actionIcon3 = actionIcon3;
    this.actionIcon4 = actionIcon4;
    this.actionIcon5 = actionIcon5;
    this.actionIcon6 = actionIcon6;
    this.actionIcon7 = actionIcon7;
    this.bottomBar = bottomBar;
    this.colorSeekBar = colorSeekBar;
    this.drawBoard = drawBoard;
    this.itemList = itemList;
    this.guideline = guideline;
    this.optionsRow = optionsRow;
    this.optionsRow2 = optionsRow2;
    this.footerLayout = footerLayout;
    this.sheetLayout = sheetLayout;
    this.sizeSeekBar = sizeSeekBar;
    this.sizeSeekBarWrapper = sizeSeekBarWrapper;
    this.panelLayout = panelLayout;
    this.strokeSeekBar = strokeSeekBar;
    this.strokeSeekBarWrapper = strokeSeekBarWrapper;
    this.toolIcon1 = toolIcon1;
    this.toolIcon2 = toolIcon2;
    this.toolIcon3 = toolIcon3;
    this.toolIcon4 = toolIcon4;
    this.toolIcon5 = toolIcon5;
    this.toolIcon6 = toolIcon6;
    this.toolIcon7 = toolIcon7;
    this.toolsPanel = toolsPanel;
    this.titleText = titleText;
    this.toolbarIcon = toolbarIcon;
    // These five assignments reuse views passed above rather than looking anything up. btnDownload
    // is the same object as actionIcon1, btnReset as toolIcon1, and the three settings layouts as
    // sheetLayout, footerLayout and panelLayout. A listener or visibility change made through
    // either name affects that one view.
    this.btnDownload = actionIcon1;
    this.btnReset = toolIcon1;
    this.layoutBrushSettings = sheetLayout;
    this.layoutEraserSettings = footerLayout;
    this.layoutEmojis = panelLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not built from any parent until the
   * caller adds it somewhere.
   */
  @NonNull
  public static DrawBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static DrawBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout params from it. Attaching
    // is done by addView because inflate with attach true would return the parent, while bind
    // needs the new root.
    View root = inflater.inflate(R.layout.draw_board_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind both checks and wraps the tree, so a layout lacking a required view fails here at
    // inflation rather than later on first use.
    return bind(root);
  }

  /**
   * Example: if the layout lacks color_seek_bar, the lookups from toolbar_icon through
   * action_icon_7 succeed and id is left at R.id.color_seek_bar. The break then skips the
   * constructor, and the exception names that resource. Each lookup searches rootView's
   * descendants.
   */
  @NonNull
  public static DrawBoardBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id.
    int id;
    // id is assigned before each search, so after a break it holds the failed lookup's id and not
    // an earlier, successful one.
    missingId: {
      id = R.id.toolbar_icon;
      AppCompatImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      // The same header_row id fills ListScreenBinding's headerRow field; here it becomes
      // toolsPanel.
      id = R.id.header_row;
      LinearLayout toolsPanel = ViewBindings.findChildViewById(rootView, id);
      if (toolsPanel == null) {
        break missingId;
      }

      id = R.id.size_seek_bar_wrapper;
      VerticalSeekBarWrapper sizeSeekBarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (sizeSeekBarWrapper == null) {
        break missingId;
      }

      id = R.id.size_seek_bar;
      VerticalSeekBar sizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sizeSeekBar == null) {
        break missingId;
      }

      id = R.id.action_icon_1;
      ImageView actionIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon1 == null) {
        break missingId;
      }

      id = R.id.action_icon_2;
      ImageView actionIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon2 == null) {
        break missingId;
      }

      id = R.id.action_icon_3;
      ImageView actionIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon3 == null) {
        break missingId;
      }

      id = R.id.action_icon_4;
      ImageView actionIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon4 == null) {
        break missingId;
      }

      id = R.id.action_icon_5;
      ImageView actionIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon5 == null) {
        break missingId;
      }

      id = R.id.action_icon_6;
      ImageView actionIcon6 = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon6 == null) {
        break missingId;
      }

      id = R.id.action_icon_7;
      ImageView actionIcon7 = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon7 == null) {
        break missingId;
      }

      id = R.id.color_seek_bar;
      ColorSeekBar colorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (colorSeekBar == null) {
        break missingId;
      }

      id = R.id.draw_board;
      // The assignment to a DrawBoardView local casts the generic result. A different view class
      // under draw_board throws ClassCastException here instead of breaking out with the id.
      DrawBoardView drawBoard = ViewBindings.findChildViewById(rootView, id);
      if (drawBoard == null) {
        break missingId;
      }

      id = R.id.stroke_seek_bar_wrapper;
      VerticalSeekBarWrapper strokeSeekBarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (strokeSeekBarWrapper == null) {
        break missingId;
      }

      id = R.id.stroke_seek_bar;
      VerticalSeekBar strokeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (strokeSeekBar == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tool_icon_1;
      ImageView toolIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (toolIcon1 == null) {
        break missingId;
      }

      id = R.id.tool_icon_2;
      ImageView toolIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (toolIcon2 == null) {
        break missingId;
      }

      id = R.id.tool_icon_3;
      ImageView toolIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (toolIcon3 == null) {
        break missingId;
      }

      id = R.id.tool_icon_4;
      ImageView toolIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (toolIcon4 == null) {
        break missingId;
      }

      id = R.id.tool_icon_5;
      ImageView toolIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (toolIcon5 == null) {
        break missingId;
      }

      id = R.id.tool_icon_6;
      ImageView toolIcon6 = ViewBindings.findChildViewById(rootView, id);
      if (toolIcon6 == null) {
        break missingId;
      }

      id = R.id.tool_icon_7;
      ImageView toolIcon7 = ViewBindings.findChildViewById(rootView, id);
      if (toolIcon7 == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.sheet_layout;
      ConstraintLayout sheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (sheetLayout == null) {
        break missingId;
      }

      id = R.id.options_row;
      LinearLayout optionsRow = ViewBindings.findChildViewById(rootView, id);
      if (optionsRow == null) {
        break missingId;
      }

      id = R.id.options_row_2;
      LinearLayout optionsRow2 = ViewBindings.findChildViewById(rootView, id);
      if (optionsRow2 == null) {
        break missingId;
      }

      id = R.id.panel_layout;
      ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after every lookup has succeeded. The arguments mirror the
      // constructor's parameter order.
      return new DrawBoardBinding((ConstraintLayout) rootView, toolbarIcon, toolsPanel,
          sizeSeekBarWrapper, sizeSeekBar, actionIcon1, actionIcon2, actionIcon3, actionIcon4,
          actionIcon5, actionIcon6, actionIcon7, colorSeekBar, drawBoard, strokeSeekBarWrapper,
          strokeSeekBar, guideline, titleText, toolIcon1, toolIcon2, toolIcon3, toolIcon4,
          toolIcon5, toolIcon6, toolIcon7, bottomBar, footerLayout, sheetLayout, optionsRow,
          optionsRow2, panelLayout, itemList);
    }
    // getResourceName turns the integer id into its full name (package, type and entry), which
    // makes the message readable. It uses rootView's resources to resolve the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
