/*
 * Interface with no methods, so implementing it adds no callbacks.
 */
package app.drama.player;

public interface PlayerStateListener {
}
