/*
 * Final class with no members, holding no values or state.
 */
package app.drama.player;

public final class PlaybackDefaults {
}
