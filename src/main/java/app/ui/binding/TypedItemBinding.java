/*
 * Binds a LinearLayout row with an icon and a text, and stores a type chosen by the caller. label
 * and title name the same text view. getRoot returns rootLayout whatever the type, so type does
 * not change which view is the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class TypedItemBinding implements ViewBinding {

    public final int type;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView label;

    // The same view as label, under the name the O0 option lists read.
    @NonNull
    public final AppCompatTextView title;

    /**
     * type is stored as given, with no range check, so any int is accepted.
     */
    public TypedItemBinding(@NonNull LinearLayout rootLayout, @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView label, int type) {
        this.type = type;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.label = label;
        this.title = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        // All three branches return rootLayout.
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
