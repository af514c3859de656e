/*
 * Immutable video settings for a network load, built through Builder.
 */
package com.bytedance.sdk.openadsdk.mediation.base;

/** Video ad settings handed to a network load (auto play, volume, close button). */
public class MediaConfig {
    public final boolean autoPlay;
    public final float volume;
    public final boolean showCloseButton;

    private MediaConfig(Builder b) {
        autoPlay = b.autoPlay;
        volume = b.volume;
        showCloseButton = b.showCloseButton;
    }

    /**
     * A setter that is never called leaves its default: autoPlay false, volume 0.0f and
     * showCloseButton false. Volume is stored as given, with no range check. Each build() copies
     * the builder's current values, so one builder can make several configs.
     */
    public static class Builder {
        private boolean autoPlay;
        private float volume;
        private boolean showCloseButton;

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        public Builder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        public MediaConfig build() {
            return new MediaConfig(this);
        }
    }
}
