/*
 * One binding for five layouts, told apart by mode, which each constructor fixes at a value from 0
 * to 4. All modes fill rootView, titleText, subtitleText, iconView, coverView, footerView and
 * actionView. The last three hold different view types per mode, so they are declared as plain
 * View and readers must cast them by mode. rootLayout repeats rootView in every mode; the other
 * added fields are set only in mode 0, mode 4 or both, and are null otherwise.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.zhpan.indicator.IndicatorView;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Subsematel;
import fenteren.surgenc.advanndin.irrndou.ratonfus.Turbimbar;

public final class MultiModeBinding implements ViewBinding {
  public final int mode;

  public final ConstraintLayout rootView;

  /**
   * An AppCompatTextView in modes 0 and 4, and a ShapeableImageView in modes 1 to 3.
   */
  public final View coverView;

  /**
   * A FlexboxLayout in mode 3 and an IndicatorView in mode 4; a plain View otherwise.
   */
  public final View footerView;

  public final AppCompatTextView subtitleText;

  public final AppCompatImageView iconView;

  /**
   * An AppCompatImageView in modes 0, 1 and 3, a plain View in mode 2, and the Turbimbar in mode
   * 4.
   */
  public final View actionView;

  public final AppCompatTextView titleText;

  // Set only by the title bar variant (mode 0), under the names Subsematel reads; null otherwise.
  public final AppCompatTextView titleView;

  /**
   * Set only in mode 0, to the same view as subtitleText; rightIconView likewise repeats
   * actionView there.
   */
  public final AppCompatTextView rightTextView;

  public final AppCompatImageView rightIconView;

  // The same root as rootView, under the name app.ui.SlideshowAdapter reads.
  public final ConstraintLayout rootLayout;

  // Set only by the slideshow item variant (mode 4), under the names app.ui.SlideshowAdapter reads;
  // null otherwise.
  public final AppCompatTextView subtitleView;

  /**
   * Set only in mode 4, to the Turbimbar; indicatorView likewise holds that mode's IndicatorView.
   */
  public final Turbimbar helpLayoutView;

  public final IndicatorView indicatorView;

  /**
   * Mode 0: the root must be a Subsematel, which getRoot relies on; titleView, rightTextView and
   * rightIconView repeat titleText, subtitleText and actionView.
   */
  public MultiModeBinding(Subsematel rootView, AppCompatTextView titleText,
      AppCompatImageView iconView, AppCompatTextView subtitleText, AppCompatTextView coverView,
      View footerView, AppCompatImageView actionView) {
    this.mode = 0;
    this.rootLayout = rootView;
    this.subtitleView = null;
    this.helpLayoutView = null;
    this.indicatorView = null;
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.coverView = coverView;
    this.footerView = footerView;
    this.actionView = actionView;
    this.titleView = titleText;
    this.rightTextView = subtitleText;
    this.rightIconView = actionView;
  }

  /**
   * Modes 1 to 3 differ only in argument order and in the types of the footer and action views,
   * and all three leave the added fields null.
   */
  public MultiModeBinding(ConstraintLayout rootView, ShapeableImageView coverView,
      AppCompatTextView titleText, AppCompatImageView iconView, AppCompatImageView actionView,
      View footerView, AppCompatTextView subtitleText) {
    this.mode = 1;
    this.rootLayout = rootView;
    this.subtitleView = null;
    this.helpLayoutView = null;
    this.indicatorView = null;
    this.titleView = null;
    this.rightTextView = null;
    this.rightIconView = null;
    this.rootView = rootView;
    this.coverView = coverView;
    this.titleText = titleText;
    this.iconView = iconView;
    this.actionView = actionView;
    this.footerView = footerView;
    this.subtitleText = subtitleText;
  }

  /**
   * Mode 2: the action view may be any View, and subtitle comes before icon in the arguments.
   */
  public MultiModeBinding(ConstraintLayout rootView, ShapeableImageView coverView,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatImageView iconView,
      View footerView, View actionView) {
    this.mode = 2;
    this.rootLayout = rootView;
    this.subtitleView = null;
    this.helpLayoutView = null;
    this.indicatorView = null;
    this.titleView = null;
    this.rightTextView = null;
    this.rightIconView = null;
    this.rootView = rootView;
    this.coverView = coverView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconView = iconView;
    this.footerView = footerView;
    this.actionView = actionView;
  }

  /**
   * Mode 3: the footer must be a FlexboxLayout, and icon comes before title.
   */
  public MultiModeBinding(ConstraintLayout rootView, ShapeableImageView coverView,
      AppCompatImageView iconView, AppCompatTextView titleText, FlexboxLayout footerView,
      AppCompatTextView subtitleText, AppCompatImageView actionView) {
    this.mode = 3;
    this.rootLayout = rootView;
    this.subtitleView = null;
    this.helpLayoutView = null;
    this.indicatorView = null;
    this.titleView = null;
    this.rightTextView = null;
    this.rightIconView = null;
    this.rootView = rootView;
    this.coverView = coverView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.footerView = footerView;
    this.subtitleText = subtitleText;
    this.actionView = actionView;
  }

  /**
   * Mode 4: the Turbimbar argument goes to actionView and helpLayoutView, the AppCompatTextView
   * argument goes to coverView, and the IndicatorView goes to footerView and indicatorView;
   * titleView and subtitleView repeat titleText and subtitleText.
   */
  public MultiModeBinding(ConstraintLayout rootView, Turbimbar coverView,
      AppCompatImageView iconView, AppCompatTextView titleText, AppCompatTextView subtitleText,
      AppCompatTextView actionView, IndicatorView footerView) {
    this.mode = 4;
    this.titleView = titleText;
    this.rightTextView = null;
    this.rightIconView = null;
    this.rootLayout = rootView;
    this.subtitleView = subtitleText;
    this.helpLayoutView = coverView;
    this.indicatorView = footerView;
    this.rootView = rootView;
    this.actionView = coverView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.coverView = actionView;
    this.footerView = footerView;
  }

  @Override
  public View getRoot() {
    switch (mode) {
      // The cast cannot fail, since only the mode 0 constructor sets mode 0, and it takes a
      // Subsematel.
      case 0: return (Subsematel) rootView;
      case 1: return rootView;
      case 2: return rootView;
      case 3: return rootView;

      default: return rootView;
    }
  }
}
