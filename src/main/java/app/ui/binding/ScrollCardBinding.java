/*
 * Holds a ConstraintLayout root and nine child views, set once by the constructor, with no inflate
 * here. getRoot returns rootLayout, not the second ConstraintLayout, contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ScrollCardBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final ConstraintLayout contentLayout;

  public final ShapeableImageView coverImage;

  public final FrameLayout frameContainer;

  public final AppCompatImageView actionIcon;

  public final NestedScrollView scrollView;

  public final AppCompatTextView footerText;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatImageView iconView;

  /**
   * Arguments run title, icon, subtitle, scroll view, action icon, cover, content layout, frame,
   * footer. rootLayout and contentLayout share a type, and so do the three text views, so a
   * misplaced argument still compiles.
   */
  public ScrollCardBinding(ConstraintLayout rootLayout, AppCompatTextView titleText,
      AppCompatImageView iconView, AppCompatTextView subtitleText, NestedScrollView scrollView,
      AppCompatImageView actionIcon, ShapeableImageView coverImage,
      ConstraintLayout contentLayout, FrameLayout frameContainer, AppCompatTextView footerText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.coverImage = coverImage;
    this.frameContainer = frameContainer;
    this.actionIcon = actionIcon;
    this.scrollView = scrollView;
    this.footerText = footerText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconView = iconView;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
