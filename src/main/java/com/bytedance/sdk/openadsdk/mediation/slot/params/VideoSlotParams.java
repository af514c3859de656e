/*
 * Builds video slot requests: VideoSlotBuilder holds the shared options inherited from
 * AdSlotParams.AdSlotBuilder and adds size, start time, repeat count, controls, muted and
 * extra-data settings. build passes the builder to a private constructor, which lets the base
 * class copy and clamp the shared fields and then pulls each video field out through the builder's
 * static accessors. Setters return the builder for chaining and store values without range checks.
 */
package com.bytedance.sdk.openadsdk.mediation.slot.params;

import androidx.annotation.NonNull;

import java.util.Map;

public class VideoSlotParams extends AdSlotParams {
    private String extraData;
    private int width;
    private int height;
    private boolean preload;
    private int startTime;
    private int repeatCount;
    private boolean muted;

    private boolean showControls;

    /**
     * Private, so the only way to create an instance is build; that keeps the volume clamp in the
     * base constructor on every path.
     */
    private VideoSlotParams(VideoSlotBuilder builder) {
        super(builder);
        this.width = VideoSlotBuilder.getWidth(builder);
        this.height = VideoSlotBuilder.getHeight(builder);
        this.extraData = VideoSlotBuilder.getExtraData(builder);
        this.preload = VideoSlotBuilder.isPreload(builder);
        this.startTime = VideoSlotBuilder.getStartTime(builder);
        this.repeatCount = VideoSlotBuilder.getRepeatCount(builder);
        this.showControls = VideoSlotBuilder.getShowControls(builder);
        this.muted = VideoSlotBuilder.isMuted(builder);
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public boolean isShowControls() {
        return showControls;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isPreload() {
        return preload;
    }

    public String getExtraData() {
        return extraData;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getStartTime() {
        return startTime;
    }

    public static class VideoSlotBuilder extends AdSlotParams.AdSlotBuilder {
        /**
         * The defaults give a 1080 by 1920 portrait frame, one repeat, a start time of 0, and
         * controls and mute both off unless set.
         */
        private int width = 1080;
        private int height = 1920;
        /**
         * Unlike the banner builder, extra data defaults to null here, so getExtraData can return
         * null.
         */
        private String extraData;
        /**
         * The builder has no setter for this field, so isPreload returns false for every instance
         * built here.
         */
        private boolean preload = false;
        private int startTime = 0;
        private int repeatCount = 1;
        private boolean showControls;
        private boolean muted;

        public VideoSlotBuilder() {
        }

        public VideoSlotBuilder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        public VideoSlotBuilder setTimeout(int timeoutMS) {
            this.timeout = timeoutMS;
            return this;
        }

        public VideoSlotBuilder setAdUnitName(String adUnitName) {
            this.adUnitName = adUnitName;
            return this;
        }

        /**
         * Writes "key_mute_status" into the extras map and does not touch the muted flag set by
         * setMuted, so the two can disagree.
         */
        public VideoSlotBuilder setMuteStatus(int status) {
            if (this.extraParams != null) {
                this.extraParams.put("key_mute_status", status);
            }
            return this;
        }    public VideoSlotBuilder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public VideoSlotBuilder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        /**
         * Stored unclamped; build clamps it into 0 to 1, so for example 2.0 becomes 1.0.
         */
        public VideoSlotBuilder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        /**
         * The map is kept by reference and shared with the built object.
         */
        public VideoSlotBuilder setHeaders(@NonNull Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public VideoSlotBuilder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        /**
         * Any int is accepted, including negative values.
         */
        public VideoSlotBuilder setStartTime(int startTime) {
            this.startTime = startTime;
            return this;
        }

        /**
         * Overrides the default of 1 with no check, so zero or negative counts pass through.
         */
        public VideoSlotBuilder setRepeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public VideoSlotBuilder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        /**
         * Replaces both default dimensions at once; there is no setter for only one of them.
         */
        public VideoSlotBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public VideoSlotBuilder setExtraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        public VideoSlotBuilder setShowControls(boolean showControls) {
            this.showControls = showControls;
            return this;
        }

        /**
         * Shares the extras map with setMuteStatus, so putExtra with "key_mute_status" overwrites
         * or gets overwritten depending on call order.
         */
        public VideoSlotBuilder putExtra(String key, Object value) {
            if (this.extraParams != null) {
                this.extraParams.put(key, value);
            }
            return this;
        }

        /**
         * Objects built from the same builder share its extras and header maps.
         */
        public VideoSlotParams build() {
            return new VideoSlotParams(this);
        }

        /**
         * Static accessors that return the raw builder fields for the private constructor, with no
         * defaults applied beyond the field initializers.
         */
        public static int getWidth(VideoSlotBuilder builder) {
            return builder.width;
        }

        public static String getExtraData(VideoSlotBuilder builder) {
            return builder.extraData;
        }

        public static int getHeight(VideoSlotBuilder builder) {
            return builder.height;
        }

        public static int getStartTime(VideoSlotBuilder builder) {
            return builder.startTime;
        }

        public static boolean getShowControls(VideoSlotBuilder builder) {
            return builder.showControls;
        }

        public static boolean isMuted(VideoSlotBuilder builder) {
            return builder.muted;
        }

        public static boolean isPreload(VideoSlotBuilder builder) {
            return builder.preload;
        }

        public static int getRepeatCount(VideoSlotBuilder builder) {
            return builder.repeatCount;
        }


    }
}
