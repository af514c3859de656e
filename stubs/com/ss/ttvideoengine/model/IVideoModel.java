package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

/** Stands in for BytePlus TTVideoEngine's video model (the play info of one episode). */
public interface IVideoModel {
    Resolution[] getSupportResolutions();

    /** Duration in seconds. */
    long getDuration();
}
