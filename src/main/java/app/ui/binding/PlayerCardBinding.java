package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.zhpan.indicator.IndicatorView;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Turbimbar;

public final class PlayerCardBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final AppCompatImageView actionView;

    @Nullable
    public final ShapeableImageView coverView;

    @Nullable
    public final ConstraintLayout controlsRow;

    @Nullable
    public final AppCompatTextView labelView;

    @NonNull
    public final IndicatorView indicatorView;

    @NonNull
    public final FrameLayout mediaContainer;

    @Nullable
    public final AppCompatTextView overlayView;

    @Nullable
    public final LinearLayout subtitleView;

    @Nullable
    public final Turbimbar timeView;

    @Nullable
    public final AppCompatTextView titleView;

    @Nullable
    public final TextView textView;

    public PlayerCardBinding(@NonNull ConstraintLayout rootView, @Nullable ConstraintLayout controlsRow, @Nullable Turbimbar timeView, @Nullable ShapeableImageView coverView, @Nullable AppCompatTextView titleView, @Nullable LinearLayout subtitleView, @Nullable AppCompatTextView overlayView, @Nullable TextView textView, @Nullable AppCompatTextView labelView, @Nullable AppCompatImageView actionView, @NonNull IndicatorView indicatorView, @NonNull FrameLayout mediaContainer) {
        this.rootLayout = rootView;
        this.controlsRow = controlsRow;
        this.timeView = timeView;
        this.coverView = coverView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.overlayView = overlayView;
        this.textView = textView;
        this.labelView = labelView;
        this.actionView = actionView;
        this.indicatorView = indicatorView;
        this.mediaContainer = mediaContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
