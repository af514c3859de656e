package com.ss.ttvideoengine.strategy;

/** Stands in for a TTVideoEngine strategy manager: its preload step (shrunk name O9OOP) does nothing here. */
public final class StrategyManager1 implements IStrategyManager {
    public static void O9OOP(StrategyManager1 manager, int vid, int index) {
    }
}
