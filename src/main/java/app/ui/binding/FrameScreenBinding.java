/*
 * Inflates layout activity_play_detail and binds its root, a FrameLayout with id frame_player and
 * a Subsematel with id title_bar. inflate looks up the two children in that order. It returns a
 * binding holding all three views, or throws and names the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenteren.surgenc.advanndin.R;
import fenteren.surgenc.advanndin.irrndou.ratonfus.Subsematel;

public final class FrameScreenBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final FrameLayout frameContainer;

    @NonNull
    public final Subsematel titleBar;

    /**
     * frameLayout is nullable here, but inflate only passes one it has found.
     */
    public FrameScreenBinding(@NonNull ConstraintLayout rootView, @Nullable FrameLayout frameLayout, @NonNull Subsematel rowView) {
        this.rootLayout = rootView;
        this.frameContainer = frameLayout;
        this.titleBar = rowView;
    }

    @NonNull
    public static FrameScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false the tree stays detached, so the caller must
        // add getRoot() to its own container.
        View root = inflater.inflate(R.layout.activity_play_detail, null, false);
        int id;
        // id is set before each lookup. When a lookup returns null, control falls out of the block
        // with id still naming that view, so the throw reports title_bar when only frame_player
        // was found.
        missingId: {
            id = R.id.frame_player;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (frameLayout != null) {
                id = R.id.title_bar;
                Subsematel titleBar = (Subsematel) ViewBindings.findChildViewById(root, id);
                if (titleBar != null) {
                    // Reached only when both children exist. The top element of the layout must be
                    // a ConstraintLayout, or this cast fails.
                    return new FrameScreenBinding((ConstraintLayout) root, frameLayout, titleBar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
