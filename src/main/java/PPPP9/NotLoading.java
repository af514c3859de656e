/*
 * LoadState subclass whose equality, hash and text form all derive from endOfPaginationReached.
 * Unlike its siblings, it has no shared instance.
 */
package PPPP9;

public final class NotLoading extends LoadState {
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof NotLoading ? this.endOfPaginationReached == ((NotLoading) obj).endOfPaginationReached : false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Matches Boolean.hashCode, so equal objects share a hash.
        return this.endOfPaginationReached ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "NotLoading(endOfPaginationReached=" + this.endOfPaginationReached + ")";
    }

    public NotLoading(boolean endOfPaginationReached) {
        super(endOfPaginationReached);
    }
}
