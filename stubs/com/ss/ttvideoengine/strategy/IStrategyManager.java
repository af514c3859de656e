package com.ss.ttvideoengine.strategy;

/** Stands in for BytePlus TTVideoEngine's strategy-manager interface (no registry serves the engine). */
public interface IStrategyManager {
}
