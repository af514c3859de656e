package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SummaryBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final LinearLayout firstRow;

    @Nullable
    public final LinearLayout secondRow;

    @Nullable
    public final AppCompatTextView titleView;

    @Nullable
    public final AppCompatTextView valueView;

    @NonNull
    public final LinearLayout thirdRow;

    public SummaryBinding(@NonNull ConstraintLayout rootView, @Nullable AppCompatTextView titleView, @Nullable LinearLayout firstRow, @Nullable LinearLayout secondRow, @Nullable AppCompatTextView valueView, @NonNull LinearLayout thirdRow) {
        this.rootLayout = rootView;
        this.titleView = titleView;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.valueView = valueView;
        this.thirdRow = thirdRow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
