/*
 * Reacts to a selection in a tab-like widget. Only position 2 has an effect: it makes the
 * activity's detail fragment start playback at index 1, if that fragment exists.
 */
package app.dialog;

import com.lanlador.sdk.ixdatra.internal.PremiumIxdaTraDetailFragment;

import fenteren.surgenc.advanndin.timatter.ManseeActivity;

import kotlin.reflect.KProperty;

import widget.SelectionListener;

public final class TabSelectListener implements SelectionListener {
    public final ManseeActivity activity;

    public TabSelectListener(ManseeActivity manseeActivity) {
        this.activity = manseeActivity;
    }

    @Override
    public void onSelected(int position) {
        if (position != 2) {
            // (a read of ManseeActivity.$$delegatedProperties, Kotlin's own)
        } else {
            PremiumIxdaTraDetailFragment detailFragment = this.activity.detailFragment;
            if (detailFragment != null) {
                // A missing fragment skips the call, and no position other than 2 reaches it.
                detailFragment.startPlayIndex(1);
            }
        }
    }
}
