/*
 * Holds a ConstraintLayout root and five child views passed in by a caller: two text views, a
 * Conterat view, an image view and a ViewPager2. getRoot returns the root. The constructor also
 * stores titleView as tvTitle and footerView as tvEpisodes, so each pair is one view under two
 * names.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Conterat;

public final class PagerScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final Conterat contentView;

  @NonNull
  public final AppCompatImageView naviBtn;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final AppCompatTextView footerView;

  // The same views under the names app.eltario.PagePagerListener reads.
  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvEpisodes;

  /**
   * Nothing is looked up here, so the caller chooses the view for each field. The two aliases
   * follow whatever is passed for titleView and footerView.
   */
  public PagerScreenBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView titleView, @NonNull final Conterat contentView,
      @NonNull final AppCompatImageView naviBtn, @NonNull final ViewPager2 pager,
      @NonNull final AppCompatTextView footerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.contentView = contentView;
    this.naviBtn = naviBtn;
    this.pager = pager;
    this.footerView = footerView;
    this.tvTitle = titleView;
    this.tvEpisodes = footerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
