package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc;

public final class ModeBinding implements ViewBinding {
  public final int mode;

  public final ConstraintLayout rootLayout;

  public final Domesmanc contentView;

  public ModeBinding(ConstraintLayout rootLayout, Domesmanc contentView) {
    this.mode = 0;
    this.rootLayout = rootLayout;
    this.contentView = contentView;
  }

  // The image view is accepted but not kept.
  public ModeBinding(ConstraintLayout rootLayout, AppCompatImageView iconView,
      Domesmanc contentView) {
    this.mode = 1;
    this.rootLayout = rootLayout;
    this.contentView = contentView;
  }

  @Override
  public View getRoot() {
    switch (mode) {
      case 0: return rootLayout;
      default: return rootLayout;
    }
  }
}
