/*
 * Orders DramaItem objects by where their source id sits in a given list, for use when sorting.
 */
package app.flow;

import java.util.Comparator;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;

import app.data.DramaItem;

public final class IndexComparator implements Comparator {
    /**
     * Both branches compare the same way, and any unknown kind takes case 0.
     */
    public final int kind;
    public final List order;

    public IndexComparator(int index, List list) {
        this.kind = index;
        this.order = list;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            default:
            case 0: {
                DramaItem dramaItem = (DramaItem) a;
                // indexOf returns -1 for ids not in the list, so such items sort before every
                // listed one. With order [a, b], an item with id c goes first, then a, then b.
                int indexA = order.indexOf(dramaItem.getSourceId());
                DramaItem dramaItem2 = (DramaItem) b;
                return ComparisonsKt.compareValues(indexA, order.indexOf(dramaItem2.getSourceId()));
            }
            case 1: {
                DramaItem dramaItem = (DramaItem) a;
                int indexA = order.indexOf(dramaItem.getSourceId());
                DramaItem dramaItem2 = (DramaItem) b;
                return ComparisonsKt.compareValues(indexA, order.indexOf(dramaItem2.getSourceId()));
            }
        }
    }
}
