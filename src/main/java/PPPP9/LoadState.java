/*
 * Base state carrying one immutable flag that tells whether pagination has reached its end.
 */
package PPPP9;

public abstract class LoadState {
    public final boolean endOfPaginationReached;
    public LoadState(boolean endOfPaginationReached) { this.endOfPaginationReached = endOfPaginationReached; }
}
