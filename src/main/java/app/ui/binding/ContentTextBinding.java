/*
 * Wraps one of two view trees for a text item and records in type which constructor built it, so
 * getRoot can return the right root: a ConstraintLayout that holds the text view (type 0) or the
 * text view itself (type 1).
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContentTextBinding implements ViewBinding {

    public final int type;

    @NonNull
    public final AppCompatTextView textView;

    @Nullable
    public final View contentView;

    /**
     * Type 1: the text view is the root, and contentView holds a second text view that may be
     * null.
     */
    public ContentTextBinding(@NonNull AppCompatTextView rootView, @Nullable AppCompatTextView view) {
        this.type = 1;
        this.textView = rootView;
        this.contentView = view;
    }

    public ContentTextBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView view) {
        this.type = 0;
        this.contentView = rootView;
        this.textView = view;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Type 0 casts contentView, which the type-0 constructor always fills with the
        // ConstraintLayout. Every other type returns textView.
        switch (this.type) {
            case 0:
                return (ConstraintLayout) this.contentView;
            default:
                return this.textView;
        }
    }
}
