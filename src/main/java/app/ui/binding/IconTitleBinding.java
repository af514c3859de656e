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

  public final AppCompatImageView badgeIcon;

  public final AppCompatTextView subtitleText;

  public final AppCompatImageView arrowIcon;

  public IconTitleBinding(ConstraintLayout rootLayout, AppCompatTextView titleText,
      AppCompatImageView iconView, AppCompatTextView subtitleText, AppCompatImageView arrowIcon,
      AppCompatImageView badgeIcon) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.iconView = iconView;
    this.badgeIcon = badgeIcon;
    this.subtitleText = subtitleText;
    this.arrowIcon = arrowIcon;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
