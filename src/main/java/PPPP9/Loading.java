/*
 * LoadState subclass with value semantics. equals and hashCode depend only on
 * endOfPaginationReached, so two Loading objects with the same flag are equal.
 */
package PPPP9;

public final class Loading extends LoadState {
    /**
     * Shared instance whose flag is false.
     */
    public static final Loading INSTANCE = new Loading(false);

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof Loading ? this.endOfPaginationReached == ((Loading) obj).endOfPaginationReached : false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return this.endOfPaginationReached ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "Loading(endOfPaginationReached=" + this.endOfPaginationReached + ")";
    }

    public Loading(boolean endOfPaginationReached) {
        super(endOfPaginationReached);
    }
}
