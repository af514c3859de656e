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

  public final AppCompatTextView nameText;

  public final ShapeableImageView productImage;

  public final LinearLayout detailLayout;

  public final AppCompatTextView priceText;

  public final LinearLayout footerLayout;

  public final View dividerTop;

  public final HorizontalScrollView tagScroll;

  public ProductDetailBinding(ConstraintLayout rootLayout, ShapeableImageView productImage,
      HorizontalScrollView tagScroll, LinearLayout detailLayout, AppCompatTextView nameText,
      AppCompatTextView priceText, LinearLayout footerLayout, View dividerTop,
      AppCompatImageView shareIcon, View dividerBottom) {
    this.rootLayout = rootLayout;
    this.dividerBottom = dividerBottom;
    this.shareIcon = shareIcon;
    this.nameText = nameText;
    this.productImage = productImage;
    this.detailLayout = detailLayout;
    this.priceText = priceText;
    this.footerLayout = footerLayout;
    this.dividerTop = dividerTop;
    this.tagScroll = tagScroll;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
