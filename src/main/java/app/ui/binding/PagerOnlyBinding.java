/*
 * Holds a ConstraintLayout root and a ViewPager2 supplied by a caller. The constructor stores
 * both, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerOnlyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  /**
   * No lookup or check is done here; both references are stored as given.
   */
  public PagerOnlyBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ViewPager2 pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
