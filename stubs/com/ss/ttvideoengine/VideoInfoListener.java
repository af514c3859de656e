package com.ss.ttvideoengine;

import com.ss.ttvideoengine.model.VideoModel;

/** Stands in for TTVideoEngine's video-info listener. */
public interface VideoInfoListener {
    boolean onFetchedVideoInfo(VideoModel videoModel);
}
