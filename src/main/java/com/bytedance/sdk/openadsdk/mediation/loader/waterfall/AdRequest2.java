package com.bytedance.sdk.openadsdk.mediation.loader.waterfall;

import android.os.Bundle;
import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.api.PAGRequest;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.SdkInitManager;

/** One ad request of the app to a mediation slot (its slot id and ad type). */
public class AdRequest2 implements Cloneable {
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
    private PAGRequest pagRequest;
    // the waterfall's req_type this request loads under (a preload derives its own)
    private int requestType;

    public AdRequest2() {
    }

    /** The app's Pangle request for a slot (rit) of an ad type. */
    public AdRequest2(PAGRequest pagRequest, String ritId, int adType) {
        this.pagRequest = pagRequest;
        this.ritId = ritId;
        this.adType = adType;
    }

    /** The key of the slot's preload queue. */
    public String getSlotKey() {
        return ritId;
    }

    public int getRequestType() {
        return requestType;
    }

    /** A copy of this request loading under another request type (a preload of it). */
    public AdRequest2 deriveForType(int requestType) {
        try {
            AdRequest2 copy = (AdRequest2) clone();
            copy.requestType = requestType;
            copy.baseRequest = getBaseRequest();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The slot (rit) id; the callers name it prime rit, slot id, ad unit id or log tag. */
    public String getRitId() {
        return ritId;
    }

    /** This rit's waterfall, from the parsed SDK init config. */
    public WaterfallConfig getWaterfallConfig() {
        return SdkInitManager.getInstance().getConfig().getRitConfig(ritId);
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
