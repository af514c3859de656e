/*
 * Wraps a rewarded ad for mediation. loadAd requests an ad for the slot id in the server
 * parameters, and PangleRewardAdClosure stores the loaded ad and reports success. showAd attaches
 * PangleRewardAdClosure2 to relay playback events and then shows the ad in the given activity, so
 * it needs a completed load. The remaining overrides read the loaded ad's extra info map and fall
 * back to false, an empty string or the base class map when no ad is held.
 */
package com.bytedance.sdk.openadsdk.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;

import java.util.Map;

public class PangleRewardAd extends PAGMRewardAd {
    private final PAGMRewardAdConfiguration configuration;
    private final PAGMAdLoadCallback<PAGMRewardAd> loadCallback;
    private PAGRewardedAd rewardedAd;

    public PangleRewardAd(PAGMRewardAdConfiguration configuration, PAGMAdLoadCallback<PAGMRewardAd> loadCallback) {
        this.configuration = configuration;
        this.loadCallback = loadCallback;
    }

    /**
     * Returns the same ad that was passed in; the load listener ignores the value.
     */
    public static PAGRewardedAd setRewardedAd(PangleRewardAd ad, PAGRewardedAd rewardedAd) {
        ad.rewardedAd = rewardedAd;
        return rewardedAd;
    }

    public static PAGMAdLoadCallback getLoadCallback(PangleRewardAd ad) {
        return ad.loadCallback;
    }

    public static PAGMRewardAdConfiguration getConfiguration(PangleRewardAd ad) {
        return ad.configuration;
    }

    public void loadAd() {
        PAGRewardedAd.loadAd(configuration.getServerParameters().getString("adn_slot_id"), new PAGRewardedRequest(),
                new PangleRewardAdClosure(this));
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> extras) {
        // The listener is attached before show so that show, click and reward events from this
        // display reach the mediation callback.
        rewardedAd.setAdInteractionListener(new PangleRewardAdClosure2(this));
        rewardedAd.show(activity);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean isAdnPreload() {
        // A null or non-Boolean is_cache value throws during the unboxing cast; the catch turns
        // that into false.
        try {
            if (rewardedAd != null) {
                Map<String, Object> info = rewardedAd.getMediaExtraInfo();
                if (info != null && info.containsKey("is_cache")) {
                    return (boolean) info.get("is_cache");
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public String getReqId() {
        // Same lookup as isAdnPreload but for request_id, giving an empty string on a missing ad,
        // key or a failed cast.
        try {
            if (rewardedAd != null) {
                Map<String, Object> info = rewardedAd.getMediaExtraInfo();
                if (info != null && info.containsKey("request_id")) {
                    return (String) info.get("request_id");
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        if (rewardedAd != null) {
            return rewardedAd.getMediaExtraInfo();
        }
        return super.getMediaExtraInfo();
    }

}
