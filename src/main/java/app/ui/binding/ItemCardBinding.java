/*
 * Holds a ConstraintLayout root with three text views and three image views, all final and set
 * only by the constructor. There is no inflate here; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCardBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatTextView detailText;

  public final AppCompatImageView moreIcon;

  public final AppCompatTextView titleText;

  public final AppCompatImageView cardImage;

  public final AppCompatTextView subtitleText;

  public final AppCompatImageView thumbnail;

  /**
   * Arguments run title, subtitle, thumbnail, detail, card image, more icon, which differs from
   * the field order; swapping two text views or two images still compiles and binds the wrong
   * view.
   */
  public ItemCardBinding(ConstraintLayout rootLayout, AppCompatTextView titleText,
      AppCompatTextView subtitleText, AppCompatImageView thumbnail, AppCompatTextView detailText,
      AppCompatImageView cardImage, AppCompatImageView moreIcon) {
    this.rootLayout = rootLayout;
    this.detailText = detailText;
    this.moreIcon = moreIcon;
    this.titleText = titleText;
    this.cardImage = cardImage;
    this.subtitleText = subtitleText;
    this.thumbnail = thumbnail;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
