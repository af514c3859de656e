/*
 * LoadState subclass compared by value: any two None objects are equal exactly when their
 * endOfPaginationReached flags match.
 */
package PPPP9;

public final class None extends LoadState {
    /**
     * Reusable instance with the flag set to false.
     */
    public static final None INSTANCE = new None(false);

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof None ? this.endOfPaginationReached == ((None) obj).endOfPaginationReached : false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Uses the same pair of values as Boolean.hashCode, 1231 for true and 1237 for false.
        return this.endOfPaginationReached ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "None(endOfPaginationReached=" + this.endOfPaginationReached + ")";
    }

    public None(boolean endOfPaginationReached) {
        super(endOfPaginationReached);
    }
}
