/*
 * The adaptive flag given to the builder is dropped here; the real builder keeps it.
 */
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import java.util.ArrayList;
import java.util.List;

/** Stands in for TTVideoEngine's bare video model: a vid, its duration and its streams. */
public class BareVideoModel implements IVideoModel {
    private String vid;
    private long duration;
    private List<BareVideoInfo> infos = new ArrayList<>();

    @Override
    public Resolution[] getSupportResolutions() {
        List<Resolution> list = new ArrayList<>();
        for (BareVideoInfo info : infos) {
            if (info.resolution != null && info.resolution != Resolution.Undefine) list.add(info.resolution);
        }
        return list.toArray(new Resolution[0]);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    public static class Builder {
        private final BareVideoModel model = new BareVideoModel();

        public Builder vid(String vid) {
            model.vid = vid;
            return this;
        }

        public Builder duration(long duration) {
            model.duration = duration;
            return this;
        }

        public Builder setVideoInfos(List<BareVideoInfo> infos) {
            model.infos = infos;
            return this;
        }

        public Builder adaptive(boolean adaptive) { return this; }

        public BareVideoModel build() {
            return model;
        }
    }
}
