package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class TypedItemBinding implements ViewBinding {

    public final int type;

    @NonNull
    public final LinearLayout rootLayout;

    @Nullable
    public final AppCompatImageView iconView;

    @Nullable
    public final AppCompatTextView labelView;

    public TypedItemBinding(@NonNull LinearLayout rootLayout, @Nullable AppCompatImageView iconView, @Nullable AppCompatTextView labelView, int type) {
        this.type = type;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (this.type) {
            case 0:
                return this.rootLayout;
            case 1:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }
}
