package com.ss.ttvideoengine;

/** Stands in for TTVideoEngine's engine info (cache hits of the media loader). */
public class VideoEngineInfos {
    public String getKey() {
        return "";
    }

    public String getUsingMDLPlayTaskKey() {
        return "";
    }

    public long getUsingMDLHitCacheSize() {
        return 0;
    }
}
