package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Turbimbar;

public final class TabPagerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TabLayout tabLayout;

    @Nullable
    public final Turbimbar bottomView;

    @Nullable
    public final Turbimbar headerView;

    @Nullable
    public final ViewPager2 viewPager;

    public TabPagerBinding(@NonNull ConstraintLayout rootView, @Nullable ViewPager2 viewPager2, @Nullable Turbimbar view, @NonNull TabLayout tabLayout, @Nullable Turbimbar view2) {
        this.rootLayout = rootView;
        this.viewPager = viewPager2;
        this.headerView = view;
        this.tabLayout = tabLayout;
        this.bottomView = view2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
