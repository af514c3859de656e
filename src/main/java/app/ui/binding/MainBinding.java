package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.zhpan.bannerview.BannerViewPager;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc;
import fenteren.surgenc.advanndin.irrndou.ratonfus.Gradlud;

public final class MainBinding implements ViewBinding {
  public final CoordinatorLayout rootLayout;

  public final View statusBar;

  public final LinearLayout headerLayout;

  public final FrameLayout contentFrame;

  public final ConstraintLayout mainLayout;

  public final LinearLayout bottomBar;

  public final ViewPager2 mainPager;

  public final AppBarLayout appBar;

  public final FrameLayout footerFrame;

  public final BannerViewPager bannerPager;

  public final AppCompatTextView tabTitleText;

  public final AppCompatTextView tabSubtitleText;

  public final LinearLayout panelLayout;

  public final AppCompatImageView menuIcon;

  public final AppCompatImageView closeIcon;

  public final Domesmanc pickerView;

  public final Gradlud menuView;

  public final RecyclerView recyclerList;

  public final TextView toolbarTitle;

  public final AppCompatImageView searchIcon;

  public final AppCompatTextView actionText;

  public final ShapeableImageView avatarImage;

  public final Domesmanc filterView;

  public final TabLayout tabLayout;

  public final TextView emptyText;

  public MainBinding(CoordinatorLayout rootLayout, View statusBar, LinearLayout headerLayout,
      TextView toolbarTitle, FrameLayout contentFrame, ConstraintLayout mainLayout,
      FrameLayout footerFrame, AppCompatTextView tabTitleText, AppCompatTextView tabSubtitleText,
      ViewPager2 mainPager, AppCompatImageView menuIcon, AppBarLayout appBar,
      LinearLayout bottomBar, ShapeableImageView avatarImage, BannerViewPager bannerPager,
      AppCompatImageView searchIcon, LinearLayout panelLayout, AppCompatTextView actionText,
      Domesmanc filterView, Gradlud menuView, Domesmanc pickerView, TabLayout tabLayout,
      RecyclerView recyclerList, TextView emptyText, AppCompatImageView closeIcon) {
    this.rootLayout = rootLayout;
    this.statusBar = statusBar;
    this.headerLayout = headerLayout;
    this.toolbarTitle = toolbarTitle;
    this.contentFrame = contentFrame;
    this.mainLayout = mainLayout;
    this.footerFrame = footerFrame;
    this.tabTitleText = tabTitleText;
    this.tabSubtitleText = tabSubtitleText;
    this.mainPager = mainPager;
    this.menuIcon = menuIcon;
    this.appBar = appBar;
    this.bottomBar = bottomBar;
    this.avatarImage = avatarImage;
    this.bannerPager = bannerPager;
    this.searchIcon = searchIcon;
    this.panelLayout = panelLayout;
    this.actionText = actionText;
    this.filterView = filterView;
    this.menuView = menuView;
    this.pickerView = pickerView;
    this.tabLayout = tabLayout;
    this.recyclerList = recyclerList;
    this.emptyText = emptyText;
    this.closeIcon = closeIcon;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
