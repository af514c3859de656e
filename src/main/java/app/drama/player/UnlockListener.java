/*
 * Single-method callback signalling a completed unlock, as passed to requestUnlock.
 */
package app.drama.player;

public interface UnlockListener {
    void onIxdaTraUnlocked();
}
