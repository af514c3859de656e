/*
 * Holds a ConstraintLayout root, two text views and three image views, set once by the constructor
 * and read directly; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IconTitleBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatTextView titleText;

  public final AppCompatImageView iconView;

  public final AppCompatImageView badge;

  public final AppCompatTextView subtitleText;

  public final AppCompatImageView cardView;

  /**
   * Parameter order is title, icon, subtitle, card, badge, so badge comes last although its field
   * sits before subtitleText; the three image parameters share a type, so swapping them compiles
   * silently.
   */
  public IconTitleBinding(ConstraintLayout rootLayout, AppCompatTextView titleText,
      AppCompatImageView iconView, AppCompatTextView subtitleText, AppCompatImageView cardView,
      AppCompatImageView badge) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.iconView = iconView;
    this.badge = badge;
    this.subtitleText = subtitleText;
    this.cardView = cardView;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
