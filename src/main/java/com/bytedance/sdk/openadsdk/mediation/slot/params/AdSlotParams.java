/*
 * Holds the request options shared by every ad slot kind, copied once from a builder when the
 * object is constructed. Each subclass extends both this class and the nested builder, and its
 * build method calls the matching private constructor, which calls this one first. The
 * extra-params and header maps are shared with the builder, not copied. toImageParams and
 * toSlotParams turn the stored values into ImageParams and MediaConfig objects, and setAdType is
 * the only way to change a value after construction.
 */
package com.bytedance.sdk.openadsdk.mediation.slot.params;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.base.ImageParams;
import com.bytedance.sdk.openadsdk.mediation.base.MediaConfig;
import com.bytedance.sdk.openadsdk.mediation.utils.AdTypeUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class AdSlotParams {
    protected Map<String, Object> extraParams;
    protected Map<String, String> headers;
    private String adUnitName;
    private float volume;
    private boolean loop;
    private boolean autoPlay;
    private boolean showCloseButton;
    private int timeout;
    private String requestId;
    /**
     * Not filled by the constructor, so it stays 0 until setAdType is called.
     */
    private int adType;


    /**
     * The builder's maps are kept by reference, so putExtra or setHeaders calls on the same
     * builder after build still show up in this object.
     */
    public AdSlotParams(AdSlotBuilder builder) {
        this.autoPlay = builder.autoPlay;
        // clamp the volume to [0, 1] on the builder itself
        if (builder.volume > 1.0F) {
            // Because the clamp writes back to the builder, a second build from that builder also
            // sees the clamped value; for example, 1.5 becomes 1.0 and -0.2 becomes 0.0.
            builder.volume = 1.0F;
        } else if (builder.volume < 0.0F) {
            builder.volume = 0.0F;
        }
        this.volume = builder.volume;
        this.showCloseButton = builder.showCloseButton;
        this.extraParams = builder.extraParams;
        this.adUnitName = builder.adUnitName;
        this.timeout = builder.timeout;
        this.loop = builder.loop;
        this.requestId = builder.requestId;
        this.headers = builder.headers;
    }


    public void setAdType(String adType) {
        // The string is parsed by AdTypeUtils; what an unknown string maps to depends on that
        // helper.
        this.adType = AdTypeUtils.parseAdType(adType);
    }


    public boolean isLoop() {
        return loop;
    }

    public float getVolume() {
        return volume;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public String getAdUnitName() {
        return adUnitName;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public int getTimeout() {
        return timeout;
    }

    @Nullable
    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    @Nullable
    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getRequestId() {
        return requestId;
    }

    public ImageParams toImageParams() {
        ImageParams imageParams = new ImageParams();
        // Skips the copy when the map is null or empty, leaving the new ImageParams with whatever
        // its params map starts with.
        if (getExtraParams() != null && getExtraParams().size() > 0) {
            imageParams.getParams().putAll(getExtraParams());
        }
        return imageParams;
    }

    /**
     * Only auto-play, volume (already clamped) and the close-button flag reach the MediaConfig;
     * loop, timeout, headers and extras are not passed to it.
     */
    public MediaConfig toSlotParams(boolean isAudioPlay) {
        MediaConfig.Builder slotParams = new MediaConfig.Builder();
        slotParams.setAutoPlay(isAutoPlay());
        slotParams.setVolume(getVolume());
        slotParams.setShowCloseButton(isShowCloseButton());
        return slotParams.build();
    }


    /**
     * Base for the typed builders; its fields are protected so subclass setters can fill them and
     * the outer constructor can read them.
     */
    public abstract static class AdSlotBuilder {
        protected Map<String, Object> extraParams;
        protected Map<String, String> headers;
        protected String adUnitName;
        protected float volume;
        protected boolean loop;
        protected int timeout = 0;
        protected boolean autoPlay;
        protected boolean showCloseButton;
        protected String requestId;

        public AdSlotBuilder() {
            // Starts with an empty map, so putExtra and setMuteStatus work without any setup;
            // headers stays null until setHeaders is called.
            extraParams = new HashMap<>();
        }

    }
}
