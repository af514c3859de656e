package com.ss.ttvideoengine;

/** Stands in for TTVideoEngine's engine-info listener. */
public interface VideoEngineInfoListener {
    void onVideoEngineInfos(VideoEngineInfos infos);
}
