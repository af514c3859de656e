package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IconLabelBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final LinearLayout container;

  public final AppCompatTextView labelText;

  public final AppCompatImageView iconView;

  public IconLabelBinding(ConstraintLayout rootLayout, LinearLayout container,
      AppCompatImageView iconView, AppCompatTextView labelText) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.labelText = labelText;
    this.iconView = iconView;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
