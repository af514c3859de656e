/*
 * Collects request settings into one AdListener2 builder owned by each instance; subclasses supply
 * the primary and secondary AdViewInfo that AdResultPair requires. Each apply* method first copies
 * the shared base fields and then the fields of its own type. Given null params, it returns early
 * and leaves the builder untouched. getInfo builds from whatever has been applied so far, and
 * because every call writes to the same builder, applying two params objects leaves the later
 * one's values as the last set.
 */
package com.bytedance.sdk.openadsdk.mediation.core.convert;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.common.AdListener2;
import com.bytedance.sdk.openadsdk.mediation.core.AdEvent;
import com.bytedance.sdk.openadsdk.mediation.bridge.common.convert.appopen.AppOpenLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner2.BannerLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.bridge.common.convert.interstitial.InterstitialLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.bridge.common.convert.nativeads.NativeLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.bridge.common.convert.reward.RewardLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.slot.params.AdSlotParams;
import com.bytedance.sdk.openadsdk.mediation.slot.params.BannerSlotParams;
import com.bytedance.sdk.openadsdk.mediation.slot.params.GMAdSlotRewardVideo;
import com.bytedance.sdk.openadsdk.mediation.bridge.common.slot.NativeSlotParams;
import com.bytedance.sdk.openadsdk.mediation.bridge.common.slot.SplashSlotParams;
import com.bytedance.sdk.openadsdk.mediation.slot.params.VideoSlotParams;
import com.bytedance.sdk.openadsdk.mediation.result.AdResultPair;

public abstract class BaseAdConverter implements AdResultPair {
    /**
     * Created once in the constructor and never replaced, so state carries over across all apply
     * calls.
     */
    private final AdListener2.AdListener2Builder info;

    public BaseAdConverter() {
        info = new AdListener2.AdListener2Builder();
    }

    public String getSdkVersion() {
        return "";
    }

    /**
     * Calls build() on the shared builder each time, so the result reflects every apply made
     * before the call.
     */
    public AdListener2 getInfo() {
        return info.build();
    }

    /**
     * Sets the same shared fields as AdConverter.newBaseBuilder plus the request id.
     * VideoSlotParams pass their preload flag to toSlotParams; every other type passes false.
     */
    private void applyBase(AdSlotParams params) {
        if (params == null) {
            return;
        }
        info.setRequestId(params.getRequestId());
        info.setLoop(params.isLoop());
        info.setAdUnitName(params.getAdUnitName());
        if (params instanceof VideoSlotParams) {
            VideoSlotParams videoSlotParams = (VideoSlotParams) params;
            info.setSlotParams(params.toSlotParams(videoSlotParams.isPreload()));
        } else {
            info.setSlotParams(params.toSlotParams(false));
        }
        info.setImageParams(params.toImageParams());
        info.setTimeout(params.getTimeout());
        info.setBaseApplied(true);
        info.setHeaders(params.getHeaders());
    }

    /**
     * Mirrors the native branch of AdConverter.fromEvent, adding size, count, extras and ad type,
     * but sets no type or source.
     */
    public void applyNative(NativeSlotParams obj, NativeLoadCallback loadCallback) {
        if (obj == null) {
            return;
        }
        applyBase(obj);
        info.setSize(obj.getWidth(), obj.getHeight());
        info.setCount(obj.getCount());
        info.setExtras(obj.getExtras());
        info.setAdType(obj.getAdType());
    }

    /**
     * Mirrors the reward-video branch of fromEvent: auto-play, close button, extra data and slot
     * type.
     */
    public void applyReward(GMAdSlotRewardVideo params, @NonNull RewardLoadCallback callback) {
        if (params == null) {
            return;
        }
        applyBase(params);
        info.setAutoPlay(params.isAutoPlay());
        info.setShowCloseButton(params.isShowCloseButton());
        info.setExtraData(params.getExtraData());
        info.setSlotType(params.getSlotType());
    }

    /**
     * Adds size and splash ad type, like the splash branch of fromEvent.
     */
    public void applySplash(SplashSlotParams params, BannerLoadCallback loadCallback) {
        if (params == null) {
            return;
        }
        applyBase(params);
        info.setSize(params.getWidth(), params.getHeight());
        info.setSplashAdType(params.getAdType());
    }

    /**
     * Adds extra data, slot type, auto-play and close button, matching the banner branch of
     * fromEvent.
     */
    public void applyBanner(BannerSlotParams params, InterstitialLoadCallback loadCallback) {
        if (params == null) {
            return;
        }
        applyBase(params);
        info.setExtraData(params.getExtraData());
        info.setSlotType(params.getSlotType());
        info.setAutoPlay(params.isAutoPlay());
        info.setShowCloseButton(params.isShowCloseButton());
    }

    /**
     * Adds size, extra data, repeat count, close button and mute flag, matching the video branch
     * of fromEvent.
     */
    public void applyVideo(VideoSlotParams params, AdEvent baseAdEvent, AppOpenLoadCallback loadCallback) {
        if (params == null) {
            return;
        }
        applyBase(params);
        info.setSize(params.getWidth(), params.getHeight());
        info.setExtraData(params.getExtraData());

        info.setRepeatCount(params.getRepeatCount());
        info.setShowCloseButton(params.isShowCloseButton());
        info.setMuted(params.isMuted());
    }
}
