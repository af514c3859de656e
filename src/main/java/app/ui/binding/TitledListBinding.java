/*
 * Inflates a layout with two Turbimbar views, a title text, a Subsematel and a RecyclerView, all
 * required, under a ConstraintLayout root. The local names in inflate differ from the field names:
 * the local header becomes adSlot, and the local statusView becomes the field header. A missing
 * child throws a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Subsematel;
import fenteren.surgenc.advanndin.irrndou.ratonfus.Turbimbar;
import app.text.Strings;

public final class TitledListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Turbimbar adSlot;

    @NonNull
    public final Turbimbar titleBar;

    @NonNull
    public final Subsematel header;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * toolbar goes to adSlot and statusView goes to header. Both Turbimbar parameters share a
     * type, so swapping them compiles and silently exchanges the two fields.
     */
    public TitledListBinding(@NonNull ConstraintLayout rootView, @NonNull Turbimbar toolbar, @NonNull Turbimbar titleBar, @NonNull AppCompatTextView textView, @NonNull Subsematel statusView, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootView;
        this.adSlot = toolbar;
        this.titleBar = titleBar;
        this.titleView = textView;
        this.header = statusView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static TitledListBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: nothing is added to a parent here.
        View root = inflater.inflate(2131427363, null, false);
        int id;
        missingId: {
            id = 2131230824;
            // This first Turbimbar is held in a local named header but ends up in adSlot.
            Turbimbar header = (Turbimbar) ViewBindings.findChildViewById(root, id);
            if (header != null) {
                id = 2131231089;
                Turbimbar titleBar = (Turbimbar) ViewBindings.findChildViewById(root, id);
                if (titleBar != null) {
                    id = 2131231153;
                    AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                    if (title != null) {
                        id = 2131231593;
                        // This Subsematel ends up in the field named header.
                        Subsematel statusView = (Subsematel) ViewBindings.findChildViewById(root, id);
                        if (statusView != null) {
                            id = 2131231805;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
                            if (recyclerView != null) {
                                // Reached only after all five lookups succeed, in the order shown.
                                return new TitledListBinding((ConstraintLayout) root, header, titleBar, title, statusView, recyclerView);
                            }
                        }
                    }
                }
            }
        }
        // id still holds the number of the lookup that returned null, and its resource name
        // follows the prefix from Strings.decode.
        throw new NullPointerException(Strings.decode(new byte[]{}).concat(root.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
