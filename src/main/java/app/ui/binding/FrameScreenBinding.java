package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Subsematel;

public final class FrameScreenBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final FrameLayout frameContainer;

    @NonNull
    public final Subsematel subsematelView;

    public FrameScreenBinding(@NonNull ConstraintLayout rootView, @Nullable FrameLayout frameLayout, @NonNull Subsematel rowView) {
        this.rootLayout = rootView;
        this.frameContainer = frameLayout;
        this.subsematelView = rowView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
