package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCardBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatTextView badgeText;

  public final AppCompatImageView moreIcon;

  public final AppCompatTextView titleText;

  public final AppCompatImageView arrowIcon;

  public final AppCompatTextView subtitleText;

  public final AppCompatImageView iconView;

  public ItemCardBinding(ConstraintLayout rootLayout, AppCompatTextView titleText,
      AppCompatTextView subtitleText, AppCompatImageView iconView, AppCompatTextView badgeText,
      AppCompatImageView arrowIcon, AppCompatImageView moreIcon) {
    this.rootLayout = rootLayout;
    this.badgeText = badgeText;
    this.moreIcon = moreIcon;
    this.titleText = titleText;
    this.arrowIcon = arrowIcon;
    this.subtitleText = subtitleText;
    this.iconView = iconView;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
