package com.bytedance.sdk.openadsdk.mediation.loader.waterfall;

import android.os.Bundle;
import android.os.SystemClock;

/** One ad request of the app to a mediation slot (its slot id and ad type). Its WaterfallConfig getter comes with WaterfallConfig (README, issue 12 s9). */
public class AdRequest2 {
    private String ritId;
    private int adType;
    private String requestId;
    private String linkId;
    private Bundle extraBundle;
    private String scenario;
    private int width;
    private int height;
    // the sub type the adapter configurations take last
    private int adString;
    private int extraData;
    private int category;
    private int sceneType;
    private int position;
    // 2: test mode
    private int requestMode;
    private AdRequest2 baseRequest;
    // 1: a load the app asked for (the show interval applies), else a preload
    private int loadMode;
    private int customTimeout;
    private final long startTime = SystemClock.elapsedRealtime();

    /** The slot (rit) id; the callers name it prime rit, slot id, ad unit id or log tag. */
    public String getRitId() {
        return ritId;
    }

    public String getPrimeRit() {
        return ritId;
    }

    public String getSlotId() {
        return ritId;
    }

    public String getAdUnitId() {
        return ritId;
    }

    public String getLogTag() {
        return ritId;
    }

    public int getAdType() {
        return adType;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getLinkId() {
        return linkId;
    }

    public Bundle getExtraBundle() {
        return extraBundle;
    }

    public String getScenario() {
        return scenario;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdString() {
        return adString;
    }

    public int getExtraData() {
        return extraData;
    }

    public int getCategory() {
        return category;
    }

    public int getSceneType() {
        return sceneType;
    }

    public int getPosition() {
        return position;
    }

    public int getRequestMode() {
        return requestMode;
    }

    /** The request a preload repeats (this one when it is not a copy). */
    public AdRequest2 getBaseRequest() {
        return baseRequest != null ? baseRequest : this;
    }

    public long getStartTime() {
        return startTime;
    }

    /** The slot type (rit type): the ad type's numbers (1 banner, 3 app open, 5 native, 7 reward, 8 interstitial). */
    public int getRitType() {
        return adType;
    }

    public int getAdFormat() {
        return adType;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public int getCustomTimeout() {
        return customTimeout;
    }

    /** A preloaded queue can answer it; banners do not preload. */
    public boolean supportsCache() {
        return adType != 1;
    }

    /** Takes the key of the preloaded queue that answers it. */
    public void setRequestKey(String requestKey) {
        this.requestId = requestKey;
    }
}
