/*
 * Inflates a layout with a FrameLayout root and checks five children, keeping only the content
 * FrameLayout and the toolbar LinearLayout. Two FragmentContainerViews and another LinearLayout
 * must exist for inflate to succeed, but they are not stored, so they are reachable only through
 * getRoot(). Any missing child throws a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.text.Strings;

public final class ToolbarScreenBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final LinearLayout toolbarContainer;

    public ToolbarScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentContainer,
            @NonNull LinearLayout toolbarContainer) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.toolbarContainer = toolbarContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated detached, with a null parent and attachToRoot false.
        View root = inflater.inflate(2131427592, null, false);
        int id;
        missingId: {
            id = 2131230993;
            FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (contentContainer != null) {
                id = 2131231053;
                LinearLayout toolbarContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
                if (toolbarContainer != null) {
                    id = 2131231113;
                    // Presence-only checks: both fragment containers and the next LinearLayout are
                    // required but not kept.
                    if (((FragmentContainerView) ViewBindings.findChildViewById(root, id)) != null) {
                        id = 2131231229;
                        if (((FragmentContainerView) ViewBindings.findChildViewById(root, id)) != null) {
                            id = 2131231392;
                            if (((LinearLayout) ViewBindings.findChildViewById(root, id)) != null) {
                                // The root is cast to FrameLayout, so the layout's top element
                                // must be one.
                                return new ToolbarScreenBinding((FrameLayout) root, contentContainer, toolbarContainer);
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup, and reports that view's resource name after the prefix
        // from Strings.decode.
        throw new NullPointerException(Strings.decode(new byte[]{}).concat(root.getResources().getResourceName(id)));
    }
}
