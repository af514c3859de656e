/*
 * Holds a ConstraintLayout root and nine child views, set once by the constructor, with no inflate
 * here; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ProductDetailBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final View dividerBottom;

  public final AppCompatImageView shareIcon;

  public final AppCompatTextView titleView;

  public final ShapeableImageView coverImage;

  public final LinearLayout tagContainer;

  public final AppCompatTextView subtitleView;

  public final LinearLayout footerLayout;

  public final View dividerTop;

  public final HorizontalScrollView tagScroll;

  /**
   * Arguments run cover, tag scroll, tag container, title, subtitle, footer, top divider, share
   * icon, bottom divider, which differs from the field order. dividerTop and dividerBottom are
   * both View, and tagContainer and footerLayout are both LinearLayout, so swapping either pair
   * compiles.
   */
  public ProductDetailBinding(ConstraintLayout rootLayout, ShapeableImageView coverImage,
      HorizontalScrollView tagScroll, LinearLayout tagContainer, AppCompatTextView titleView,
      AppCompatTextView subtitleView, LinearLayout footerLayout, View dividerTop,
      AppCompatImageView shareIcon, View dividerBottom) {
    this.rootLayout = rootLayout;
    this.dividerBottom = dividerBottom;
    this.shareIcon = shareIcon;
    this.titleView = titleView;
    this.coverImage = coverImage;
    this.tagContainer = tagContainer;
    this.subtitleView = subtitleView;
    this.footerLayout = footerLayout;
    this.dividerTop = dividerTop;
    this.tagScroll = tagScroll;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
