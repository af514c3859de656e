package com.ss.ttvideoengine.strategy;

/**
 * Stands in for TTVideoEngine's second strategy manager while src/main's StrategyManager2 is left out:
 * its preload step (shrunk name POP9) does nothing here. Remove when that file builds.
 */
public final class StrategyManager2 implements IStrategyManager {
    public static void POP9(StrategyManager2 manager, int vid, int index) {
    }
}
