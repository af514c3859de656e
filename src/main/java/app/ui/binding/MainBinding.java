/*
 * Binds the fragment_home layout, rooted in a CoordinatorLayout, to nineteen final fields. inflate
 * inflates it without a parent, then looks up seventeen required children one by one inside a
 * labeled block. The first null result breaks out with id still naming that child, and the code
 * after the block turns it into a NullPointerException. Only a run in which every lookup succeeds
 * reaches the constructor, whose parameters follow the lookup order. banner and bannerPager end up
 * as one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.zhpan.bannerview.BannerViewPager;

import fenteren.surgenc.advanndin.R;
import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc;

// Binding of the home tab (app.detail.ContentFragment): banner header in an app bar, tag list and the
// feed pager with its tabs.
public final class MainBinding implements ViewBinding {
  public final CoordinatorLayout rootLayout;

  /**
   * Found without a cast, so the top_bar child may be any View type.
   */
  public final View topBar;

  public final LinearLayout headerBar;

  public final FrameLayout headerBackground;

  /**
   * Typed ConstraintLayout, so the padding_view child must be one, or the cast in inflate fails
   * with ClassCastException.
   */
  public final ConstraintLayout paddingView;

  public final LinearLayout bottomContainer;

  public final ViewPager2 contentPager;

  public final AppBarLayout appBar;

  public final BannerViewPager banner;

  // The same view as banner, under the name app.ixdatra.ClickHandler reads.
  public final BannerViewPager bannerPager;

  public final LinearLayout collapseBar;

  public final AppCompatImageView maskImage;

  /**
   * Comes from state_layout, a different child from listStateLayout's list_state_layout, though
   * both have the same type.
   */
  public final Domesmanc stateLayout;

  public final RecyclerView tagList;

  public final AppCompatImageView searchIcon;

  public final AppCompatTextView moreButton;

  public final ShapeableImageView avatarImage;

  public final Domesmanc listStateLayout;

  public final TabLayout tabLayout;

  /**
   * Takes seventeen child views after the root but fills eighteen view fields, because bannerPager
   * reuses the banner argument.
   */
  public MainBinding(CoordinatorLayout rootLayout, View topBar, LinearLayout headerBar,
      FrameLayout headerBackground, ConstraintLayout paddingView, ViewPager2 contentPager,
      AppCompatImageView maskImage, AppBarLayout appBar, LinearLayout bottomContainer,
      ShapeableImageView avatarImage, BannerViewPager banner, AppCompatImageView searchIcon,
      LinearLayout collapseBar, AppCompatTextView moreButton, Domesmanc listStateLayout,
      Domesmanc stateLayout, TabLayout tabLayout, RecyclerView tagList) {
    this.rootLayout = rootLayout;
    this.topBar = topBar;
    this.headerBar = headerBar;
    this.headerBackground = headerBackground;
    this.paddingView = paddingView;
    this.contentPager = contentPager;
    this.maskImage = maskImage;
    this.appBar = appBar;
    this.bottomContainer = bottomContainer;
    this.avatarImage = avatarImage;
    this.banner = banner;
    // There is no separate bannerPager parameter, so the two fields can never refer to different
    // views.
    this.bannerPager = banner;
    this.searchIcon = searchIcon;
    this.collapseBar = collapseBar;
    this.moreButton = moreButton;
    this.listStateLayout = listStateLayout;
    this.stateLayout = stateLayout;
    this.tabLayout = tabLayout;
    this.tagList = tagList;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }

  public static MainBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes give no LayoutParams until a container
    // adds the view.
    View root = inflater.inflate(R.layout.fragment_home, null, false);
    // Declared outside the block so that the throw after it can read the id that failed.
    int id;
    // Each break leaves this block and skips the return; control cannot fall off the block's end,
    // since its last statement returns.
    missingId: {
      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(root, id);
      // Every check follows the same pattern: id is set before the lookup, so a break here leaves
      // R.id.top_bar in id.
      if (topBar == null) break missingId;
      id = R.id.header_layout;
      LinearLayout headerBar = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (headerBar == null) break missingId;
      id = R.id.header_background;
      FrameLayout headerBackground = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (headerBackground == null) break missingId;
      id = R.id.padding_view;
      ConstraintLayout paddingView = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (paddingView == null) break missingId;
      id = R.id.content_pager;
      ViewPager2 contentPager = (ViewPager2) ViewBindings.findChildViewById(root, id);
      if (contentPager == null) break missingId;
      id = R.id.mask_image;
      AppCompatImageView maskImage = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (maskImage == null) break missingId;
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(root, id);
      if (appBar == null) break missingId;
      id = R.id.bottom_container;
      LinearLayout bottomContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (bottomContainer == null) break missingId;
      id = R.id.avatar_image;
      ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
      if (avatarImage == null) break missingId;
      id = R.id.banner_pager;
      BannerViewPager banner = (BannerViewPager) ViewBindings.findChildViewById(root, id);
      if (banner == null) break missingId;
      id = R.id.search_icon;
      AppCompatImageView searchIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (searchIcon == null) break missingId;
      id = R.id.collapse_bar;
      LinearLayout collapseBar = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (collapseBar == null) break missingId;
      id = R.id.more_button;
      AppCompatTextView moreButton = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (moreButton == null) break missingId;
      id = R.id.list_state_layout;
      Domesmanc listStateLayout = (Domesmanc) ViewBindings.findChildViewById(root, id);
      if (listStateLayout == null) break missingId;
      id = R.id.state_layout;
      Domesmanc stateLayout = (Domesmanc) ViewBindings.findChildViewById(root, id);
      if (stateLayout == null) break missingId;
      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(root, id);
      if (tabLayout == null) break missingId;
      id = R.id.tag_list;
      RecyclerView tagList = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (tagList == null) break missingId;
      // Reached only when all seventeen lookups succeeded. The root cast needs the layout's top
      // element to be a CoordinatorLayout, or a ClassCastException replaces the usual error.
      return new MainBinding((CoordinatorLayout) root, topBar, headerBar, headerBackground,
          paddingView, contentPager, maskImage, appBar, bottomContainer, avatarImage, banner,
          searchIcon, collapseBar, moreButton, listStateLayout, stateLayout, tabLayout, tagList);
    }
    // e.g. if search_icon is missing, the first ten lookups pass, the eleventh breaks, and the
    // message ends with the resource name of R.id.search_icon.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
