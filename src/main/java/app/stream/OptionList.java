/*
 * Read-only random-access list of EmptyFilterFn values, paired with an int directory array, in the
 * form ByteSource.select takes. Size and element access read the segments array directly.
 */
package app.stream;

import java.util.RandomAccess;

import kotlin.collections.AbstractList;

public final class OptionList extends AbstractList implements RandomAccess {
    public static final int DEFAULT_VALUE;
    public final EmptyFilterFn[] segments;
    public final int[] directory;

    static {
        DEFAULT_VALUE = 0;
    }

    public OptionList(EmptyFilterFn[] segments, int[] directory) {
        this.segments = segments;
        this.directory = directory;
    }

    @Override
    public final int getSize() {
        return this.segments.length;
    }

    @Override
    public final boolean contains(Object obj) {
        // The type check comes first, so any other argument, including null, gives false; indexOf
        // and lastIndexOf below give -1 the same way.
        return !(obj instanceof EmptyFilterFn) ? false : super.contains((EmptyFilterFn) obj);
    }

    @Override
    public final Object get(int i) {
        // An index outside 0 to size minus 1 throws ArrayIndexOutOfBoundsException from the array
        // access.
        return this.segments[i];
    }

    @Override
    public final int indexOf(Object obj) {
        return !(obj instanceof EmptyFilterFn) ? -1 : super.indexOf((EmptyFilterFn) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return !(obj instanceof EmptyFilterFn) ? -1 : super.lastIndexOf((EmptyFilterFn) obj);
    }
}
