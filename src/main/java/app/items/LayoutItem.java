/*
 * List item holding a prebuilt FrameLayout and its index, with item type 2; exposed records
 * whether it has already been shown.
 */
package app.items;

import android.widget.FrameLayout;

public final class LayoutItem implements PlayItem {

    public boolean exposed;

    public final int index;

    public final FrameLayout layout;

    public LayoutItem(FrameLayout layout, int i) {
        index = i;
        this.layout = layout;
    }

    @Override
    public final int getItemType() {
        return 2;
    }
}
