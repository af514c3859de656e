package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc;

public final class PagerBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final Domesmanc pageFilter;

  public final ViewPager2 pager;

  public PagerBinding(ConstraintLayout rootLayout, ViewPager2 pager, Domesmanc pageFilter) {
    this.rootLayout = rootLayout;
    this.pageFilter = pageFilter;
    this.pager = pager;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
