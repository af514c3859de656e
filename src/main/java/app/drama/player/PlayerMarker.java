/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package app.drama.player;

public interface PlayerMarker {
}
