package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardRowBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatTextView titleText;

  public final AppCompatImageView iconView;

  public final AppCompatTextView subtitleText;

  public final AppCompatImageView arrowIcon;

  public final AppCompatImageView badgeIcon;

  public CardRowBinding(ConstraintLayout rootLayout, AppCompatTextView titleText,
      AppCompatImageView iconView, AppCompatTextView subtitleText, AppCompatImageView arrowIcon,
      AppCompatImageView badgeIcon) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.arrowIcon = arrowIcon;
    this.badgeIcon = badgeIcon;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
