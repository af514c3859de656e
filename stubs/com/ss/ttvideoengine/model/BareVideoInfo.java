/*
 * Only urls and resolution are kept; every other builder setter drops its value, which the real
 * builder keeps.
 */
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import java.util.List;

/** Stands in for TTVideoEngine's bare video info: one stream (definition, urls, size) of a video. */
public class BareVideoInfo {
    public Resolution resolution;
    public List<String> urls;

    public static class Builder {
        private final BareVideoInfo info = new BareVideoInfo();

        public Builder spadea(String playAuth) { return this; }

        public Builder duration(long duration) { return this; }

        public Builder mediaType(int type) { return this; }

        public Builder urls(List<String> urls) {
            info.urls = urls;
            return this;
        }

        public Builder fileHash(String hash) { return this; }

        public Builder bitrate(long bitrate) { return this; }

        public Builder resolution(Resolution resolution) {
            info.resolution = resolution;
            return this;
        }

        public Builder vWidth(int width) { return this; }

        public Builder vHeight(int height) { return this; }

        public Builder format(String format) { return this; }

        public Builder codecType(String codec) { return this; }

        public BareVideoInfo build() {
            return info;
        }
    }
}
