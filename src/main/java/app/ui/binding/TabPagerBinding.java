/*
 * Binds a ConstraintLayout root holding a ViewPager2 and a TabLayout, plus two Turbimbar views
 * that only the five-argument constructor fills. inflate creates R.layout.fragment_tab_pager with
 * no parent and finds the pager and then the tabs by their R ids. It uses the three-argument
 * constructor, so bindings it returns have null headerView and bottomView. A missing pager or tab
 * view makes it throw a NullPointerException naming that view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import fenteren.surgenc.advanndin.R;
import fenteren.surgenc.advanndin.irrndou.ratonfus.Turbimbar;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  // Set only by the variant with the two ad bars; null otherwise.
  public final Turbimbar headerView;

  public final Turbimbar bottomView;

  public TabPagerBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ViewPager2 pager, @NonNull final TabLayout tabs) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabs = tabs;
    this.headerView = null;
    this.bottomView = null;
  }

  /**
   * The parameters put the pager before the first Turbimbar and the tabs between the two Turbimbar
   * views. headerView and bottomView carry no NonNull mark and are stored as passed, null
   * included.
   */
  public TabPagerBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ViewPager2 viewPager2, final Turbimbar view,
      @NonNull final TabLayout tabLayout, final Turbimbar view2) {
    this.rootView = rootView;
    this.pager = viewPager2;
    this.headerView = view;
    this.tabs = tabLayout;
    this.bottomView = view2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull final LayoutInflater inflater) {
    final View root = inflater.inflate(R.layout.fragment_tab_pager, null, false);
    // id tracks the current lookup, so if the tab layout is missing the message names
    // R.id.tab_layout, not the pager's id.
    int id = R.id.view_pager;
    final ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(root, id);
    if (pager != null) {
      id = R.id.tab_layout;
      final TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(root, id);
      if (tabs != null) {
        return new TabPagerBinding((ConstraintLayout) root, pager, tabs);
      }
    }
    // Reports the resource name of the first view that is missing.
    final String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
