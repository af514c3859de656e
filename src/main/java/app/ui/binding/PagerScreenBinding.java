package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.app.client.ui.widget.PagerContentView;

public final class PagerScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final PagerContentView contentView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final AppCompatTextView footerView;

  public PagerScreenBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView titleView, @NonNull final PagerContentView contentView,
      @NonNull final AppCompatImageView icon, @NonNull final ViewPager2 pager,
      @NonNull final AppCompatTextView footerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.contentView = contentView;
    this.icon = icon;
    this.pager = pager;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
