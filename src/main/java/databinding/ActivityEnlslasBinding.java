/*
 * Binds the main screen's layout: inflate looks up the left bar, right bar, tab layout and view
 * pager by id, and builds the binding only when all four are found. A missing view stops inflation
 * with a NullPointerException. The constructor stores each view under its main name and again
 * under alias names.
 */
package databinding;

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

// Binding of the main screen (EnlslasActivity): tab pager, tab bar and the two floating ad bars.
public final class ActivityEnlslasBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Turbimbar leftBar;

  @NonNull
  public final Turbimbar rightBar;

  // The same views under the names that app.ui3 reads.
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Turbimbar turbimbarStart;

  @NonNull
  public final Turbimbar turbimbarSecondary;

  @NonNull
  public final Turbimbar turbimbar;

  public ActivityEnlslasBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Turbimbar leftBar, @NonNull final Turbimbar rightBar,
      @NonNull final TabLayout tabLayout, @NonNull final ViewPager2 viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.leftBar = leftBar;
    this.rightBar = rightBar;
    // pager and tabs are the same objects as viewPager and tabLayout. turbimbarStart is the left
    // bar. Both turbimbarSecondary and turbimbar are the right bar.
    this.pager = viewPager;
    this.tabs = tabLayout;
    this.turbimbarStart = leftBar;
    this.turbimbarSecondary = rightBar;
    this.turbimbar = rightBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnlslasBinding inflate(@NonNull final LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent layout params until the caller attaches it.
    final View root = inflater.inflate(R.layout.activity_enlslas, null, false);
    // id is reassigned before each lookup. The lookups run left bar, right bar, tab layout, view
    // pager, so on failure id still holds the view that was not found.
    int id = R.id.left_bar;
    final Turbimbar leftBar = (Turbimbar) ViewBindings.findChildViewById(root, id);
    if (leftBar != null) {
      id = R.id.right_bar;
      final Turbimbar rightBar = (Turbimbar) ViewBindings.findChildViewById(root, id);
      if (rightBar != null) {
        id = R.id.tab_layout;
        final TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(root, id);
        if (tabLayout != null) {
          id = R.id.view_pager;
          final ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root, id);
          if (viewPager != null) {
            // The cast requires the layout's root element to be a ConstraintLayout.
            return new ActivityEnlslasBinding((ConstraintLayout) root, leftBar, rightBar, tabLayout,
                viewPager);
          }
        }
      }
    }
    // Reports the resource name of the first view that is missing.
    final String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
