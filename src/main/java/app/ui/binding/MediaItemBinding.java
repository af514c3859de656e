/*
 * Gives two item layouts one shape, with type recording which constructor ran. Type 1 comes from
 * inflate and carries a seek bar. Type 0 wraps a ShapeableImageView cover and has no seek bar.
 * Several fields alias one view so that readers using different names see the same object: in type
 * 1, iconView, icon and coverView are one image, and subtitleView and episodesView are one text.
 * getRoot returns rootLayout for both types.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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

    @NonNull
    public final AppCompatImageView iconView;

    // The same view as iconView, under the name app.ixdatra.VideoPlayerListener reads.
    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final AppCompatTextView subtitleView;

    // Type 0: the shapeable cover; type 1: the same view as iconView.
    @NonNull
    public final ImageView coverView;

    // Set only by the player control (type 1); null otherwise.
    public final AppCompatSeekBar seekBar;

    /**
     * Type 1: the same view as subtitleView. Type 0: null.
     */
    public final AppCompatTextView episodesView;

    /**
     * The image is stored in three fields and the second text in two, so a change made through one
     * name shows through the others.
     */
    public MediaItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView view, @NonNull AppCompatTextView textView, @NonNull AppCompatSeekBar barView, @NonNull AppCompatTextView textView2) {
        this.type = 1;
        this.rootLayout = rootView;
        this.iconView = view;
        this.icon = view;
        this.titleView = textView;
        this.seekBar = barView;
        this.subtitleView = textView2;
        this.coverView = view;
        this.episodesView = textView2;
    }

    /**
     * seekBar and episodesView stay null here, so code that reads them must check type or null
     * first.
     */
    public MediaItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ShapeableImageView imageView, @NonNull AppCompatTextView titleView, @NonNull AppCompatImageView artistView, @NonNull AppCompatTextView durationView) {
        this.type = 0;
        this.rootLayout = rootLayout;
        this.coverView = imageView;
        this.titleView = titleView;
        this.iconView = artistView;
        this.icon = artistView;
        this.subtitleView = durationView;
        this.seekBar = null;
        this.episodesView = null;
    }

    @NonNull
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull FrameLayout container) {
        // Unlike the other inflate methods here, this one inflates against container and then adds
        // root to it, so the returned view is already attached. Calling it twice with the same
        // container adds two copies.
        View root = inflater.inflate(2131427458, container, false);
        container.addView(root);
        int id;
        missingId: {
            id = 2131230854;
            // Presence-only check: this image, the LinearLayout and the final ImageView must exist
            // but are not stored.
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
                                        // Found views map as follows: back becomes the image,
                                        // backButton the title, speed the seek bar and transferred
                                        // the second text. The type-1 constructor then copies them
                                        // into the aliasing fields.
                                        return new MediaItemBinding((ConstraintLayout) root, back, backButton, speed, transferred);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null, with id still holding that view's number. root has
        // already been added to container when this throws.
        throw new NullPointerException(Strings.decode(new byte[]{}).concat(root.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Both branches return rootLayout, so the result does not depend on type.
        switch (this.type) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }
}
