/*
 * Builds image slot requests: ImageSlotBuilder sets the shared options inherited from
 * AdSlotParams.AdSlotBuilder plus a width and height, and build hands the builder to a private
 * constructor that first lets the base class copy and clamp the shared fields. The size is then
 * read back through two static accessors. This builder has no setter for the request id, so
 * requestId stays null for image slots.
 */
package com.bytedance.sdk.openadsdk.mediation.slot.params;

import java.util.Map;

public class ImageSlotParams extends AdSlotParams {
    private int width;
    private int height;

    private ImageSlotParams(ImageSlotBuilder imageSlotBuilder) {
        super(imageSlotBuilder);
        // The static accessors are called through the instance; the result is the same as calling
        // them on the class.
        this.width = imageSlotBuilder.getWidth(imageSlotBuilder);
        this.height = imageSlotBuilder.getHeight(imageSlotBuilder);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class ImageSlotBuilder extends AdSlotParams.AdSlotBuilder {
        /**
         * An image slot is 640 by 320 unless setSize is called.
         */
        private int width = 640;
        private int height = 320;

        public ImageSlotBuilder() {

        }

        public ImageSlotBuilder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        public ImageSlotBuilder setTimeout(int timeoutMS) {
            this.timeout = timeoutMS;
            return this;
        }

        public ImageSlotBuilder setAdUnitName(String adUnitName) {
            this.adUnitName = adUnitName;
            return this;
        }

        public ImageSlotBuilder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public ImageSlotBuilder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        public ImageSlotBuilder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public ImageSlotBuilder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        /**
         * Both values are stored as given, with no check for zero or negative sizes.
         */
        public ImageSlotBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Goes into the HashMap created by the base builder; a repeated key replaces the earlier
         * value.
         */
        public ImageSlotBuilder putExtra(String key, Object value) {
            if (this.extraParams != null) {
                this.extraParams.put(key, value);
            }
            return this;
        }

        /**
         * The base constructor clamps volume on this builder, so later builds see the clamped
         * value.
         */
        public ImageSlotParams build() {
            return new ImageSlotParams(this);
        }

        public static int getWidth(ImageSlotBuilder imageSlotBuilder) {
            return imageSlotBuilder.width;
        }

        public static int getHeight(ImageSlotBuilder imageSlotBuilder) {
            return imageSlotBuilder.height;
        }
    }
}
