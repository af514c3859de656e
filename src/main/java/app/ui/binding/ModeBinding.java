/*
 * Binds a ConstraintLayout root to a Domesmanc view in one of two modes, fixed by the constructor
 * used: mode 0 holds no image, while mode 1 also stores one image view under three field names.
 * contentView and loadingView hold the same view in both modes. inflate only produces mode 1, and
 * getRoot ignores the mode.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc;
import app.text.Strings;

public final class ModeBinding implements ViewBinding {
  /**
   * Either 0 or 1, set by the constructor and never changed.
   */
  public final int mode;

  public final ConstraintLayout rootLayout;

  public final Domesmanc contentView;

  // The same view as contentView, under the name app.eltario.IxdaTraLoadingView reads.
  public final Domesmanc loadingView;

  // The loading view's cover (mode 1) under the names its readers use; null in mode 0.
  public final AppCompatImageView ivCover;

  public final AppCompatImageView coverImage;

  public final AppCompatImageView cover;

  public ModeBinding(ConstraintLayout rootLayout, Domesmanc contentView) {
    this.mode = 0;
    this.rootLayout = rootLayout;
    this.contentView = contentView;
    this.loadingView = contentView;
    this.ivCover = null;
    this.coverImage = null;
    this.cover = null;
  }

  public ModeBinding(ConstraintLayout rootLayout, AppCompatImageView iconView,
      Domesmanc contentView) {
    this.mode = 1;
    this.rootLayout = rootLayout;
    this.contentView = contentView;
    this.loadingView = contentView;
    this.ivCover = iconView;
    this.coverImage = iconView;
    this.cover = iconView;
  }

  @Override
  public View getRoot() {
    // Both branches return rootLayout, so the mode never changes the root.
    switch (mode) {
      case 0: return rootLayout;
      default: return rootLayout;
    }
  }

  // The loading view (layout view_loading_control), inflated into parent and added to it.
  public static ModeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Inflated against parent for layout params, then added to it by hand before any child is
    // looked up.
    View view = inflater.inflate(2131427410, parent, false);
    parent.addView(view);
    // This first child is only tested for presence and not kept.
    int missingId = 2131230847;
    if (ViewBindings.findChildViewById(view, missingId) != null) {
      missingId = 2131230905;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, missingId);
      if (imageView != null) {
        missingId = 2131231460;
        Domesmanc loadingView = (Domesmanc) ViewBindings.findChildViewById(view, missingId);
        if (loadingView != null) {
          return new ModeBinding((ConstraintLayout) view, imageView, loadingView);
        }
      }
    }
    // missingId names the child that was null; each lookup runs only after the earlier one
    // succeeded.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException(Strings.decode(new byte[]{}).concat(resourceName));
  }
}
