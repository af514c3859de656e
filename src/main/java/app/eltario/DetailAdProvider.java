/*
 * Supplies the detail player's draw ad positions and ad provider from RudeendActivity state.
 * Positions are derived from the activity's drawAdSlots, and each provider request makes a new
 * AdViewProvider tied to this object.
 */
package app.eltario;

import android.util.SparseIntArray;

import com.bytedance.sdk.ixdatra.api.PSSDK;

import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DetailAdProvider implements PSSDK.AdCustomProvider {
    public final RudeendActivity activity;
    public final ArrayList drawPositions;

    public DetailAdProvider(RudeendActivity rudeendActivity) {
        this.activity = rudeendActivity;
        this.drawPositions = new ArrayList();
    }

    @Override
    public final List getDetailDrawAdPositions() {
        PlayLogger companion = RudeendActivity.logger;
        RudeendActivity rudeendActivity = this.activity;
        LayoutMode layoutMode = rudeendActivity.getPlayerConfig().getLayoutMode();
        // Any layout mode other than FEED or DETAIL gets no ad positions.
        if (layoutMode != LayoutMode.FEED && layoutMode != LayoutMode.DETAIL) {
            return CollectionsKt.emptyList();
        }
        ArrayList positions = new ArrayList();
        SparseIntArray slots = rudeendActivity.drawAdSlots;
        int size = slots.size();
        // SparseIntArray iterates keys in ascending order, so the list is ascending; for example
        // slots {3:1, 5:0, 8:1} give [2, 7].
        for (int i = 0; i < size; i++) {
            int key = slots.keyAt(i);
            // Slots marked 1 hold an ad; the reported position is the key shifted down by one
            if (slots.valueAt(i) == 1) {
                positions.add(Integer.valueOf(key - 1));
            }
        }
        return positions;
    }

    @Override
    public final PSSDK.DrawAdProvider getDrawAdProvider() {
        return new AdViewProvider(this.activity, this);
    }
}
