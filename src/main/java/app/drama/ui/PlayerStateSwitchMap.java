/*
 * Maps PlayerState ordinals to switch case numbers: IDLE gives 1, and every other state stays 0.
 */
package app.drama.ui;

import player.PlayerState;

public abstract class PlayerStateSwitchMap {

    public static final int[] playerStateMap;

    static {
        int[] map = new int[PlayerState.values().length];
        // A missing constant is skipped, so the class still loads.
        try {
            map[PlayerState.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        playerStateMap = map;
    }
}
