package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

/** Stands in for TTVideoEngine's fetched video model. */
public class VideoModel implements IVideoModel {
    @Override
    public Resolution[] getSupportResolutions() {
        return new Resolution[0];
    }

    @Override
    public long getDuration() {
        return 0;
    }
}
