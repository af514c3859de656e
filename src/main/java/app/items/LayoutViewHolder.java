/*
 * Recycler holder that displays a LayoutItem by moving the item's FrameLayout into the holder's
 * root view. It also marks the item as exposed the first time the holder is shown. bind stores the
 * item, destroy clears it, and onVHShow reads it, so onVHShow only acts between bind and destroy.
 */
package app.items;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import org.json.JSONException;
import org.json.JSONObject;

public final class LayoutViewHolder extends BaseIxdaTraViewHolder {

    public LayoutItem item;

    public LayoutViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind(PlayItem item, Object extra) {
        if (item instanceof LayoutItem) {
            LayoutItem layoutItem = (LayoutItem) item;
            View itemView = this.itemView;
            if (itemView instanceof ViewGroup) {
                ViewGroup playerContainer = (ViewGroup) itemView;

                ViewGroup layoutView = layoutItem.layout;
                playerContainer.removeAllViews();
                // A view can have only one parent, so the layout is detached from wherever it was
                // last attached before addView, which would otherwise throw IllegalStateException.
                ViewParent parent = layoutView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(layoutView);
                }

                playerContainer.addView(layoutView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            this.item = layoutItem;
        }
    }

    @Override
    public final void destroy() {
        if (item != null) {
            this.item = null;
        }
    }

    @Override
    public final void onVHShow() {
        if (this.item != null && !item.exposed) {
            JSONObject data = new JSONObject();
            try {
                data.put("index", this.item.index);
            } catch (JSONException e) {
            }
            // The flag is kept on the item rather than the holder, so a rebound item is not
            // handled again.
            item.exposed = true;
        }
    }
}
