package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerScreenBinding2 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final ViewPager2 pagerView;

    public PagerScreenBinding2(@NonNull ConstraintLayout rootView, @Nullable ViewPager2 view) {
        this.rootLayout = rootView;
        this.pagerView = view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
