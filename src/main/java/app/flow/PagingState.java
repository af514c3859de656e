/*
 * Mutable paging cursor made of a page, an offset and a more-available flag, compared and hashed
 * by all three fields.
 */
package app.flow;

import app.text.Strings;

public final class PagingState {
    /**
     * Starts on page 1 rather than 0; reset restores these same start values.
     */
    public int page = 1;
    public int offset = 0;
    public boolean hasMore = true;

    public final void reset() {
        this.page = 1;
        this.offset = 0;
        this.hasMore = true;
    }

    @Override
    public final int hashCode() {
        // Combines page, offset and hasMore, so two states that are equal under equals produce the
        // same hash.
        return Boolean.hashCode(this.hasMore) + androidx.media3.common.util.PPOPO_2.PP(this.offset, Integer.hashCode(this.page) * 31, 31);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PagingState)) {
            return false;
        }
        PagingState pagingState = (PagingState) obj;
        // Every field must match, because the state holds no other data.
        if (this.page != pagingState.page || this.offset != pagingState.offset || this.hasMore != pagingState.hasMore) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Strings.decode(new byte[]{}));
        sb.append(this.page);
        sb.append(Strings.decode(new byte[]{}));
        sb.append(this.offset);
        sb.append(Strings.decode(new byte[]{}));
        return androidx.media3.common.util.PPOPO_2.PO9(sb, this.hasMore, ')');
    }
}
