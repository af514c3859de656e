/*
 * Builds banner slot requests: BannerSlotBuilder collects the shared options inherited from
 * AdSlotParams.AdSlotBuilder plus a slot id, slot type, count and extra-data string, and build
 * passes the builder to a private constructor. That constructor lets the base class copy and clamp
 * the shared fields, then reads the banner-only fields through the builder's static accessors.
 * Each setter returns the builder so calls can be chained, and no setter checks its range.
 */
package com.bytedance.sdk.openadsdk.mediation.slot.params;

import androidx.annotation.NonNull;

import java.util.Map;

public class BannerSlotParams extends AdSlotParams {
    private String slotId;
    private int slotType;
    private int count;
    private String extraData;

    /**
     * Private so that build is the only way to create an instance, which ensures the base-class
     * volume clamp always runs.
     */
    private BannerSlotParams(BannerSlotBuilder builder) {
        super(builder);
        this.slotId = BannerSlotBuilder.getSlotId(builder);
        this.slotType = BannerSlotBuilder.getSlotType(builder);
        this.extraData = BannerSlotBuilder.getExtraData(builder);
        this.count = BannerSlotBuilder.getCount(builder);

    }

    public int getCount() {
        return count;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getSlotType() {
        return slotType;
    }

    public String getExtraData() {
        return extraData;
    }

    public static class BannerSlotBuilder extends AdSlotParams.AdSlotBuilder {

        /**
         * count and slotType default to 0 if never set, and slotId defaults to null.
         */
        private int count = 0;
        private int slotType;
        private String slotId;
        /**
         * Defaults to an empty string rather than null, so getExtraData returns non-null unless
         * null is passed to setExtraData despite the annotation.
         */
        private String extraData = "";

        public BannerSlotBuilder() {
        }

        public BannerSlotBuilder setSlotType(int slotType) {
            this.slotType = slotType;
            return this;
        }

        public BannerSlotBuilder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * Stored without a check, so zero or negative counts pass through unchanged.
         */
        public BannerSlotBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public BannerSlotBuilder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public BannerSlotBuilder setExtraData(@NonNull String extraData) {
            this.extraData = extraData;
            return this;
        }

        public BannerSlotBuilder setTimeout(int timeoutMS) {
            this.timeout = timeoutMS;
            return this;
        }

        public BannerSlotBuilder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        public BannerSlotBuilder setAdUnitName(String adUnitName) {
            this.adUnitName = adUnitName;
            return this;
        }

        /**
         * Writes into the same map as putExtra under the key "key_mute_status", so whichever of
         * the two calls comes last for that key wins.
         */
        public BannerSlotBuilder setMuteStatus(int status) {
            if (this.extraParams != null) {
                this.extraParams.put("key_mute_status", status);
            }
            return this;
        }

        public BannerSlotBuilder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        /**
         * Any float is accepted here; values outside 0 to 1 are clamped only when build runs the
         * base constructor.
         */
        public BannerSlotBuilder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        public BannerSlotBuilder setHeaders(@NonNull Map<String, String> headers) {
            // The caller's map is stored, not copied, and the built object shares it.
            this.headers = headers;
            return this;
        }

        public BannerSlotBuilder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        /**
         * Null keys and values go straight into the HashMap, which allows both.
         */
        public BannerSlotBuilder putExtra(String key, Object value) {
            if (this.extraParams != null) {
                this.extraParams.put(key, value);
            }
            return this;
        }

        /**
         * Each call returns a new object, but every object built from this builder shares its
         * extra-params map.
         */
        public BannerSlotParams build() {
            return new BannerSlotParams(this);
        }

        /**
         * Static accessors that return the raw builder fields, read by the private constructor.
         */
        public static String getSlotId(BannerSlotBuilder builder) {
            return builder.slotId;
        }

        public static int getCount(BannerSlotBuilder builder) {
            return builder.count;
        }

        public static String getExtraData(BannerSlotBuilder builder) {
            return builder.extraData;
        }

        public static int getSlotType(BannerSlotBuilder builder) {
            return builder.slotType;
        }

    }
}
