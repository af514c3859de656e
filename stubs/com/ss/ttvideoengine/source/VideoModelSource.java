package com.ss.ttvideoengine.source;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.IVideoModel;

/** Stands in for TTVideoEngine's strategy source: a vid with its video model and chosen definition. */
public class VideoModelSource {
    public String vid;
    public IVideoModel videoModel;
    public Resolution resolution;

    public static class Builder {
        private final VideoModelSource source = new VideoModelSource();

        public Builder setVid(String vid) {
            source.vid = vid;
            return this;
        }

        public Builder setVideoModel(IVideoModel model) {
            source.videoModel = model;
            return this;
        }

        public Builder setResolution(Resolution resolution) {
            source.resolution = resolution;
            return this;
        }

        public VideoModelSource build() {
            return source;
        }
    }
}
