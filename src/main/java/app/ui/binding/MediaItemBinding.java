package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.text.Strings;

public final class MediaItemBinding implements ViewBinding {

    public final int type;

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView titleView;

    @Nullable
    public final View progressView;

    @Nullable
    public final AppCompatTextView durationView;

    public MediaItemBinding(@NonNull ConstraintLayout rootView, @Nullable AppCompatImageView view, @Nullable AppCompatTextView textView, @Nullable AppCompatSeekBar barView, @Nullable AppCompatTextView textView2) {
        this.type = 1;
        this.rootLayout = rootView;
        this.iconView = view;
        this.titleView = textView;
        this.progressView = barView;
        this.durationView = textView2;
    }

    public MediaItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ShapeableImageView imageView, @Nullable AppCompatTextView titleView, @NonNull AppCompatImageView artistView, @NonNull AppCompatTextView durationView) {
        this.type = 0;
        this.rootLayout = rootLayout;
        this.progressView = imageView;
        this.titleView = titleView;
        this.iconView = artistView;
        this.durationView = durationView;
    }

    @NonNull
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull FrameLayout container) {
        View root = inflater.inflate(2131427458, container, false);
        container.addView(root);
        int id;
        missingId: {
            id = 2131230854;
            if (((AppCompatImageView) ViewBindings.findChildViewById(root, id)) != null) {
                id = 2131230905;
                AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
                if (back != null) {
                    id = 2131230976;
                    AppCompatTextView backButton = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                    if (backButton != null) {
                        id = 2131231082;
                        AppCompatSeekBar speed = (AppCompatSeekBar) ViewBindings.findChildViewById(root, id);
                        if (speed != null) {
                            id = 2131231095;
                            if (((LinearLayout) ViewBindings.findChildViewById(root, id)) != null) {
                                id = 2131231129;
                                AppCompatTextView transferred = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                                if (transferred != null) {
                                    id = 2131231824;
                                    if (((ImageView) ViewBindings.findChildViewById(root, id)) != null) {
                                        return new MediaItemBinding((ConstraintLayout) root, back, backButton, speed, transferred);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(Strings.decode(new byte[]{}).concat(root.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (this.type) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }
}
