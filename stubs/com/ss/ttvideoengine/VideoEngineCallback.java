package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

import java.util.Map;

/** Stands in for TTVideoEngine's player callback. */
public interface VideoEngineCallback {
    void onBufferingUpdate(TTVideoEngine engine, int percent);

    void onCompletion(TTVideoEngine engine);

    void onCurrentPlaybackTimeUpdate(TTVideoEngine engine, int currentPlaybackTime);

    void onError(Error error);

    void onFrameDraw(int frameIndex, Map map);

    void onLoadStateChanged(TTVideoEngine engine, int loadState);

    void onPlaybackStateChanged(TTVideoEngine engine, int playbackState);

    void onPrepare(TTVideoEngine engine);

    void onPrepared(TTVideoEngine engine);

    void onRenderStart(TTVideoEngine engine);

    void onVideoSizeChanged(TTVideoEngine engine, int width, int height);

    void onVideoStatusException(int status);

    void onVideoURLRouteFailed(Error error, String url);

    void onVideoStreamBitrateChanged(Resolution resolution, int bitrate);
}
