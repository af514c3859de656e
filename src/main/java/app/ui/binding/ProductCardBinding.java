/*
 * Holds a card's views under a ConstraintLayout root. Title, arrow image and info group are
 * required, while cover, subtitle, duration, divider and price may be null. A ConstraintLayout
 * Group sets the visibility of the views it references, so infoGroup can show or hide several of
 * them at once. There is no inflate method, so the caller supplies all views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class ProductCardBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView arrowImage;

    @Nullable
    public final AppCompatImageView coverImage;

    @Nullable
    public final View dividerView;

    @Nullable
    public final AppCompatTextView durationView;

    @Nullable
    public final AppCompatTextView footerView;

    @NonNull
    public final Group infoGroup;

    @Nullable
    public final AppCompatTextView priceView;

    @Nullable
    public final AppCompatTextView subtitleView;

    @NonNull
    public final AppCompatTextView titleView;

    /**
     * Arguments come in a different order from the fields, and most of them are AppCompatTextView,
     * so a positional mix-up compiles and puts a view into the wrong field.
     */
    public ProductCardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleView, @Nullable AppCompatImageView coverImage, @Nullable AppCompatTextView subtitleView, @Nullable AppCompatTextView durationView, @Nullable View dividerView, @NonNull AppCompatImageView arrowImage, @Nullable AppCompatTextView priceView, @NonNull Group infoGroup, @NonNull AppCompatTextView footerView) {
        this.rootLayout = rootView;
        this.titleView = titleView;
        this.coverImage = coverImage;
        this.subtitleView = subtitleView;
        this.durationView = durationView;
        this.dividerView = dividerView;
        this.arrowImage = arrowImage;
        this.priceView = priceView;
        this.infoGroup = infoGroup;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
