/*
 * Converts in both directions between the AdListener2 request description and the typed
 * slot-params classes. Each to* method fills one params builder from a listener in the same order:
 * unit name, mute status and request id, then every extra-param entry, then the optional
 * AdExtraInfo headers, extra data and slot type, then type-specific fields. Because of that order,
 * later setter calls always follow the AdExtraInfo ones. toAdEvent picks a to* method by the
 * listener's priority number. fromEvent goes the other way: it picks a branch by the runtime class
 * of the params and stamps the listener with the same number that toAdEvent uses for that class.
 */
package com.bytedance.sdk.openadsdk.mediation.core.convert;

import com.bytedance.sdk.openadsdk.mediation.bridge.AdExtraInfo;
import com.bytedance.sdk.openadsdk.mediation.common.AdListener2;
import com.bytedance.sdk.openadsdk.mediation.slot.params.AdSlotParams;
import com.bytedance.sdk.openadsdk.mediation.slot.params.BannerSlotParams;
import com.bytedance.sdk.openadsdk.mediation.slot.params.GMAdSlotInterstitialFull;
import com.bytedance.sdk.openadsdk.mediation.slot.params.GMAdSlotRewardVideo;
import com.bytedance.sdk.openadsdk.mediation.slot.params.ImageSlotParams;
import com.bytedance.sdk.openadsdk.mediation.bridge.common.slot.NativeSlotParams;
import com.bytedance.sdk.openadsdk.mediation.bridge.common.slot.SplashSlotParams;
import com.bytedance.sdk.openadsdk.mediation.bridge.common.slot.UnsupportedSlotParams;
import com.bytedance.sdk.openadsdk.mediation.slot.params.VideoSlotParams;

import java.util.Map;

public class AdConverter {

    /**
     * Builds BannerSlotParams and returns null for a null listener.
     */
    public static BannerSlotParams toAdRequest(AdListener2 info) {
        if (info != null) {
            BannerSlotParams.BannerSlotBuilder bannerSlotParamsBuilder = new BannerSlotParams.BannerSlotBuilder()
                    .setAdUnitName(info.getAdUnitName())
                    .setMuteStatus(info.getMuteStatus())
                    .setRequestId(info.getRequestId());
            // getExtraParams() is dereferenced without a check, so the listener must carry a
            // non-null extra-params holder; the same holds in every to* method.
            Map<String, Object> extras = info.getExtraParams().getMap();
            // Each entry is copied key by key with putExtra, so an empty map adds nothing.
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                bannerSlotParamsBuilder.putExtra(entry.getKey(), entry.getValue());
            }
            // AdExtraInfo is optional; when it is absent, its headers, extra data and slot type
            // are simply not set.
            AdExtraInfo extraInfo = info.getExtraInfo();
            if (extraInfo != null) {
                bannerSlotParamsBuilder.setHeaders(extraInfo.getHeaders());
                bannerSlotParamsBuilder.setExtraData(extraInfo.getExtraData());
                bannerSlotParamsBuilder.setSlotType(extraInfo.getSlotType());
            }
            // Slot type is given a second time here, after any value from AdExtraInfo. Display
            // type 2 gives slot type 2; any other value, such as 0 or 3, gives slot type 1.
            if (info.getDisplayType() == 2) {
                bannerSlotParamsBuilder.setSlotType(2);
            } else {
                bannerSlotParamsBuilder.setSlotType(1);
            }
            bannerSlotParamsBuilder.setShowCloseButton(info.isShowCloseButton());
            // The listener's own extra data is passed after the AdExtraInfo value, so it is the
            // last one the builder receives.
            bannerSlotParamsBuilder.setExtraData(info.getExtraData());
            bannerSlotParamsBuilder.setAutoPlay(info.isAutoPlay());
            bannerSlotParamsBuilder.setVolume(info.getVolume());
            return bannerSlotParamsBuilder.build();
        }
        return null;
    }

    /**
     * Builds SplashSlotParams with the common fields plus size and loop; a null listener gives
     * null. Unlike the banner path, the AdExtraInfo slot type is not set again afterwards.
     */
    public static SplashSlotParams toSplashAd(AdListener2 info) {
        if (info != null) {
            SplashSlotParams.SplashSlotBuilder splashBuilder = new SplashSlotParams.SplashSlotBuilder()
                    .setAdUnitName(info.getAdUnitName())
                    .setMuteStatus(info.getMuteStatus())
                    .setRequestId(info.getRequestId());
            Map<String, Object> extras = info.getExtraParams().getMap();
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                splashBuilder.putExtra(entry.getKey(), entry.getValue());
            }
            AdExtraInfo extraInfo = info.getExtraInfo();
            if (extraInfo != null) {
                splashBuilder.setHeaders(extraInfo.getHeaders());
                splashBuilder.setExtraData(extraInfo.getExtraData());
                splashBuilder.setSlotType(extraInfo.getSlotType());
            }
            splashBuilder.setSize(info.getWidth(), info.getHeight());
            splashBuilder.setLoop(info.isLoop());
            splashBuilder.setShowCloseButton(info.isShowCloseButton());
            splashBuilder.setExtraData(info.getExtraData());
            return splashBuilder.build();
        }
        return null;
    }

    /**
     * Builds VideoSlotParams; mute flag, size, close button, video options and start time are set
     * in the first builder chain, before the extras and AdExtraInfo.
     */
    public static VideoSlotParams toFeedAd(AdListener2 info) {
        if (info != null) {
            VideoSlotParams.VideoSlotBuilder feedBuilder = new VideoSlotParams.VideoSlotBuilder()
                    .setMuted(info.isMuted())
                    .setSize(info.getWidth(), info.getHeight())
                    .setShowCloseButton(info.isShowCloseButton())
                    .setAdUnitName(info.getAdUnitName())
                    .setMuteStatus(info.getMuteStatus())
                    .setRequestId(info.getRequestId())
                    .setVideoOptions(info.getVideoOptions())
                    .setStartTime(info.getStartTime());
            Map<String, Object> extras = info.getExtraParams().getMap();
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                feedBuilder.putExtra(entry.getKey(), entry.getValue());
            }
            AdExtraInfo extraInfo = info.getExtraInfo();
            if (extraInfo != null) {
                feedBuilder.setHeaders(extraInfo.getHeaders());
                feedBuilder.setExtraData(extraInfo.getExtraData());
                feedBuilder.setSlotType(extraInfo.getSlotType());
            }
            feedBuilder.setExtraData(info.getExtraData());
            return feedBuilder.build();
        }
        return null;
    }

    /**
     * Builds ImageSlotParams with only the common fields plus size and extra data; a null listener
     * gives null.
     */
    public static ImageSlotParams toInterstitialAd(AdListener2 info) {
        if (info != null) {
            ImageSlotParams.ImageSlotBuilder interstitialBuilder = new ImageSlotParams.ImageSlotBuilder()
                    .setAdUnitName(info.getAdUnitName())
                    .setMuteStatus(info.getMuteStatus())
                    .setRequestId(info.getRequestId());
            Map<String, Object> extras = info.getExtraParams().getMap();
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                interstitialBuilder.putExtra(entry.getKey(), entry.getValue());
            }
            AdExtraInfo extraInfo = info.getExtraInfo();
            if (extraInfo != null) {
                interstitialBuilder.setHeaders(extraInfo.getHeaders());
                interstitialBuilder.setExtraData(extraInfo.getExtraData());
                interstitialBuilder.setSlotType(extraInfo.getSlotType());
            }
            interstitialBuilder.setSize(info.getWidth(), info.getHeight());
            interstitialBuilder.setExtraData(info.getExtraData());
            return interstitialBuilder.build();
        }
        return null;
    }

    /**
     * Dispatches on priority: 1 to SplashSlotParams, 2 to ImageSlotParams, 3 to VideoSlotParams, 5
     * to NativeSlotParams, 7 to GMAdSlotRewardVideo, 8 to BannerSlotParams and 10 to
     * GMAdSlotInterstitialFull. Any other number, such as 4 or 6, returns null. info must be
     * non-null, because getPriority runs before any null check.
     */
    public static AdSlotParams toAdEvent(AdListener2 info) {
        AdSlotParams adEvent = null;
        switch (info.getPriority()) {
            case 1:
                adEvent = toSplashAd(info);
                break;
            case 2:
                adEvent = toInterstitialAd(info);
                break;
            case 3:
                adEvent = toFeedAd(info);
                break;
            case 5:
                adEvent = toRewardAd(info);
                break;
            case 10:
                adEvent = toAdTemplate(info);
                break;
            case 7:
                adEvent = toFullscreenAd(info);
                break;
            case 8:
                adEvent = toAdRequest(info);
                break;
        }
        return adEvent;
    }

    /**
     * Builds GMAdSlotRewardVideo with the same display-type rule as the banner path, 2 to slot
     * type 2 and anything else to 1, applied after AdExtraInfo; it also carries auto-play and
     * volume.
     */
    public static GMAdSlotRewardVideo toFullscreenAd(AdListener2 info) {
        if (info != null) {
            GMAdSlotRewardVideo.GMAdSlotRewardVideoBuilder fullscreenBuilder = new GMAdSlotRewardVideo.GMAdSlotRewardVideoBuilder()
                    .setAdUnitName(info.getAdUnitName())
                    .setMuteStatus(info.getMuteStatus())
                    .setRequestId(info.getRequestId());
            Map<String, Object> extras = info.getExtraParams().getMap();
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                fullscreenBuilder.putExtra(entry.getKey(), entry.getValue());
            }
            AdExtraInfo extraInfo = info.getExtraInfo();
            if (extraInfo != null) {
                fullscreenBuilder.setHeaders(extraInfo.getHeaders());
                fullscreenBuilder.setExtraData(extraInfo.getExtraData());
                fullscreenBuilder.setSlotType(extraInfo.getSlotType());
            }
            if (info.getDisplayType() == 2) {
                fullscreenBuilder.setSlotType(2);
            } else {
                fullscreenBuilder.setSlotType(1);
            }
            fullscreenBuilder.setShowCloseButton(info.isShowCloseButton());
            fullscreenBuilder.setExtraData(info.getExtraData());
            fullscreenBuilder.setAutoPlay(info.isAutoPlay());
            fullscreenBuilder.setVolume(info.getVolume());
            return fullscreenBuilder.build();
        }
        return null;
    }

    /**
     * Builds NativeSlotParams; size, adapter count, preload flag and close button come from the
     * listener.
     */
    public static NativeSlotParams toRewardAd(AdListener2 info) {
        if (info != null) {
            NativeSlotParams.NativeSlotBuilder rewardBuilder = new NativeSlotParams.NativeSlotBuilder()
                    .setAdUnitName(info.getAdUnitName())
                    .setMuteStatus(info.getMuteStatus())
                    .setRequestId(info.getRequestId());

            Map<String, Object> extras = info.getExtraParams().getMap();
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                rewardBuilder.putExtra(entry.getKey(), entry.getValue());
            }
            AdExtraInfo extraInfo = info.getExtraInfo();
            if (extraInfo != null) {
                rewardBuilder.setHeaders(extraInfo.getHeaders());
                rewardBuilder.setExtraData(extraInfo.getExtraData());
                rewardBuilder.setSlotType(extraInfo.getSlotType());
            }
            rewardBuilder.setSize(info.getWidth(), info.getHeight());
            // The count handed to the builder is the listener's adapter count; fromEvent later
            // reads it back with getCount for native params.
            rewardBuilder.setCount(info.getAdapterCount());
            rewardBuilder.setPreload(info.isPreload());
            rewardBuilder.setShowCloseButton(info.isShowCloseButton());
            rewardBuilder.setExtraData(info.getExtraData());
            return rewardBuilder.build();
        }
        return null;
    }

    /**
     * Builds GMAdSlotInterstitialFull. Here the display type feeds setDisplayType rather than
     * setSlotType, so the AdExtraInfo slot type is the only slot type set.
     */
    public static GMAdSlotInterstitialFull toAdTemplate(AdListener2 info) {
        if (info != null) {
            GMAdSlotInterstitialFull.GMAdSlotInterstitialFullBuilder templateBuilder = new GMAdSlotInterstitialFull.GMAdSlotInterstitialFullBuilder()
                    .setAdUnitName(info.getAdUnitName())
                    .setMuteStatus(info.getMuteStatus())
                    .setRequestId(info.getRequestId());
            Map<String, Object> extras = info.getExtraParams().getMap();
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                templateBuilder.putExtra(entry.getKey(), entry.getValue());
            }
            AdExtraInfo extraInfo = info.getExtraInfo();
            if (extraInfo != null) {
                templateBuilder.setHeaders(extraInfo.getHeaders());
                templateBuilder.setExtraData(extraInfo.getExtraData());
                templateBuilder.setSlotType(extraInfo.getSlotType());
            }
            // Display type 2 stays 2; every other value, such as 0, becomes 1.
            if (info.getDisplayType() == 2) {
                templateBuilder.setDisplayType(2);
            } else {
                templateBuilder.setDisplayType(1);
            }
            templateBuilder.setSize(info.getWidth(), info.getHeight());
            templateBuilder.setShowCloseButton(info.isShowCloseButton());
            templateBuilder.setExtraData(info.getExtraData());
            templateBuilder.setAutoPlay(info.isAutoPlay());
            templateBuilder.setVolume(info.getVolume());
            return templateBuilder.build();
        }
        return null;
    }

    /**
     * Returns null for null params. Otherwise it starts a listener builder with the fields shared
     * by every params type: loop, unit name, slot and image params, timeout, headers and the
     * base-applied flag. Unlike BaseAdConverter.applyBase, it copies no request id.
     */
    private static AdListener2.AdListener2Builder newBaseBuilder(AdSlotParams params) {
        AdListener2.AdListener2Builder builder = null;
        if (params != null) {
            builder = new AdListener2.AdListener2Builder();
            builder.setLoop(params.isLoop());
            builder.setAdUnitName(params.getAdUnitName());
            // Only VideoSlotParams pass their own preload flag into toSlotParams; every other type
            // passes false.
            if (params instanceof VideoSlotParams) {
                builder.setSlotParams(params.toSlotParams(((VideoSlotParams) params).isPreload()));
            } else {
                builder.setSlotParams(params.toSlotParams(false));
            }
            builder.setImageParams(params.toImageParams());
            builder.setTimeout(params.getTimeout());
            builder.setBaseApplied(true);
            builder.setHeaders(params.getHeaders());
        }
        return builder;
    }

    /**
     * params must be non-null, since newBaseBuilder then returns null and the final build() would
     * be called on null. Branches are tested in order and the first instanceof match wins, so if
     * one params class extends another, reordering the checks changes which fields are copied.
     * Example: BannerSlotParams gets type 8, which toAdEvent maps back to toAdRequest.
     */
    public static AdListener2 fromEvent(AdSlotParams params) {
        AdListener2.AdListener2Builder infoBuilder = newBaseBuilder(params);
        // Reward-video params bring back auto-play, close button, extra data and slot type; no
        // size is copied for this class.
        if (params instanceof GMAdSlotRewardVideo) {
            GMAdSlotRewardVideo event = (GMAdSlotRewardVideo) params;
            infoBuilder.setAutoPlay(event.isAutoPlay());
            infoBuilder.setShowCloseButton(event.isShowCloseButton());
            infoBuilder.setExtraData(event.getExtraData());
            infoBuilder.setSlotType(event.getSlotType());
            AdListener2 info = infoBuilder.build();
            info.setType(7);
            // Source 1 is set in every branch except the native one, where the value depends on
            // the count.
            info.setSource(1);
            return info;
        } else if (params instanceof BannerSlotParams) {
            BannerSlotParams event = (BannerSlotParams) params;
            infoBuilder.setExtraData(event.getExtraData());
            infoBuilder.setSlotType(event.getSlotType());
            infoBuilder.setAutoPlay(event.isAutoPlay());
            infoBuilder.setShowCloseButton(event.isShowCloseButton());
            AdListener2 info = infoBuilder.build();
            info.setType(8);
            info.setSource(1);
            return info;
        } else if (params instanceof GMAdSlotInterstitialFull) {
            GMAdSlotInterstitialFull event = (GMAdSlotInterstitialFull) params;
            infoBuilder.setSize(event.getWidth(), event.getHeight());
            infoBuilder.setExtraData(event.getExtraData());
            infoBuilder.setSlotType(event.getSlotType());
            infoBuilder.setAutoPlay(event.isAutoPlay());
            infoBuilder.setShowCloseButton(event.isShowCloseButton());
            AdListener2 info = infoBuilder.build();
            info.setType(10);
            info.setSource(1);
            return info;
        } else if (params instanceof VideoSlotParams) {
            VideoSlotParams event = (VideoSlotParams) params;
            infoBuilder.setSize(event.getWidth(), event.getHeight());
            infoBuilder.setExtraData(event.getExtraData());

            infoBuilder.setRepeatCount(event.getRepeatCount());
            infoBuilder.setShowCloseButton(event.isShowCloseButton());
            infoBuilder.setMuted(event.isMuted());
            AdListener2 info = infoBuilder.build();
            info.setType(3);
            info.setSource(1);
            return info;
        } else if (params instanceof NativeSlotParams) {
            NativeSlotParams event = (NativeSlotParams) params;
            infoBuilder.setSize(event.getWidth(), event.getHeight());
            infoBuilder.setCount(event.getCount());
            infoBuilder.setExtras(event.getExtras());
            infoBuilder.setAdType(event.getAdType());
            AdListener2 info = infoBuilder.build();
            info.setType(5);
            // 数量限制在1到3之间
            if (info.getAdapterCount() > 3) {
                // A count above 3, for example 5, sets source 3. A count of 0 or less sets source
                // 1. A count from 1 to 3, for example 2, never calls setSource here.
                info.setSource(3);
            } else if (info.getAdapterCount() <= 0) {
                info.setSource(1);
            }
            return info;
        } else if (params instanceof UnsupportedSlotParams) {
            // throw null raises a NullPointerException, so unsupported params never yield a
            // listener.
            throw null;
        } else if (params instanceof SplashSlotParams) {
            SplashSlotParams event = (SplashSlotParams) params;
            infoBuilder.setSize(event.getWidth(), event.getHeight());
            infoBuilder.setSplashAdType(event.getAdType());
            AdListener2 info = infoBuilder.build();
            info.setType(1);
            info.setSource(1);
            return info;
        } else if (params instanceof ImageSlotParams) {
            ImageSlotParams event = (ImageSlotParams) params;
            infoBuilder.setSize(event.getWidth(), event.getHeight());
            AdListener2 info = infoBuilder.build();
            info.setType(2);
            info.setSource(1);
            return info;
        }

        // Params of any other class get only the base fields, with no type or source set.
        return infoBuilder.build();
    }
}
