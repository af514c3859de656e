/*
 * Immutable holder bundling a BatchHost, an item list and a count. The count is stored as given
 * and is not derived from the list.
 */
package app.ui;

import fenteren.surgenc.advanndin.invipunc.BatchHost;

import java.util.ArrayList;

public final class PendingBatch {
    public final int count;
    public final BatchHost host;
    public final ArrayList items;

    public PendingBatch(BatchHost host, ArrayList items, int count) {
        this.count = count;
        this.host = host;
        this.items = items;
    }
}
