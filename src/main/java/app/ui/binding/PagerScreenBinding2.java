/*
 * Holds a ConstraintLayout and a ViewPager2. The field named rootLayout is the pager, while
 * rootView holds the layout, and rootView is what getRoot returns.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerScreenBinding2 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    // The pager, whose id in layout play_fragment is rootLayout.
    @NonNull
    public final ViewPager2 rootLayout;

    public PagerScreenBinding2(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 view) {
        this.rootView = rootView;
        this.rootLayout = view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
