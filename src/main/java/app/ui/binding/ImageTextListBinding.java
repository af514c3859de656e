/*
 * Inflates a list layout and checks that six children exist, but keeps only three: a title text,
 * an image and a RecyclerView. The list is exposed twice, as recyclerView and listView, and both
 * fields hold the same object. If any checked child is missing, inflate throws a
 * NullPointerException that names that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.text.Strings;

public final class ImageTextListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final RecyclerView recyclerView;

    // The same list under the name x0.ResolutionDialog reads.
    @NonNull
    public final RecyclerView listView;

    /**
     * listView gets the same RecyclerView as recyclerView, so the two fields never differ.
     */
    public ImageTextListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleView, @NonNull AppCompatImageView iconView, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.listView = recyclerView;
    }

    @NonNull
    public static ImageTextListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated detached (null parent, attachToRoot false). The caller attaches getRoot().
        View root = inflater.inflate(2131427623, null, false);
        int id;
        missingId: {
            id = 2131230856;
            // Presence-only check: this image must exist but is not stored. The same holds for the
            // next text view and the last one checked below.
            if (((AppCompatImageView) ViewBindings.findChildViewById(root, id)) != null) {
                id = 2131230976;
                // The second child found is the one passed in as titleView.
                AppCompatTextView link = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                if (link != null) {
                    id = 2131231011;
                    if (((AppCompatTextView) ViewBindings.findChildViewById(root, id)) != null) {
                        id = 2131231529;
                        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
                        if (imageView != null) {
                            id = 2131231611;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
                            if (recyclerView != null) {
                                id = 2131231784;
                                if (((AppCompatTextView) ViewBindings.findChildViewById(root, id)) != null) {
                                    // Only link, imageView and recyclerView reach the binding. A
                                    // failed lookup at any level skips this return and leaves id
                                    // at the number of the missing view.
                                    return new ImageTextListBinding((ConstraintLayout) root, link, imageView, recyclerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name of the first missing id is appended to the prefix that Strings.decode
        // returns.
        throw new NullPointerException(Strings.decode(new byte[]{}).concat(root.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
