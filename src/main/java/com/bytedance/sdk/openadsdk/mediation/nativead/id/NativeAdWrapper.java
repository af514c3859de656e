/*
 * Wraps one AdContext, a loaded native ad, behind the NativeAd and NativeAdHandle interfaces, and
 * forwards most getters to it with null-safe defaults. registerView installs a callback on the
 * underlying PAGMNativeAd before registering views, so later click and show events from the ad
 * pass through this wrapper. Each event is forwarded to the callback given to setAdCallback and
 * also sent to stats, show trackers and settings. A show event sets the adShown flag, which gates
 * getInteractionInfo, and hands this wrapper to the RenderCallback. setAdCallback may come before
 * or after registerView, because the forwarding callback reads the field each time an event fires.
 */
package com.bytedance.sdk.openadsdk.mediation.nativead.id;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.ad.AdTypeUtil;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMViewBinder;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.gb.util.TagUtils;
import com.bytedance.sdk.openadsdk.mediation.common.AdListener2;
import com.bytedance.sdk.openadsdk.mediation.core.AdViewInfo;
import com.bytedance.sdk.openadsdk.mediation.core.convert.feed.api.NativeAd;
import com.bytedance.sdk.openadsdk.mediation.core.convert.feed.api.NativeAdCallback;
import com.bytedance.sdk.openadsdk.mediation.core.convert.feed.api.NativeAdHandle;
import com.bytedance.sdk.openadsdk.mediation.crypto.AdStatsReporter;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.nativead.settings.SettingsStore;
import com.bytedance.sdk.openadsdk.mediation.nativead.tracker.AdShowReporter;
import com.bytedance.sdk.openadsdk.mediation.nativead.tracker.AdShowTracker;
import com.bytedance.sdk.openadsdk.mediation.nativead.tracker.CreativeCache;
import com.bytedance.sdk.openadsdk.mediation.util.AdViewInfoBuilder;
import com.bytedance.sdk.openadsdk.mediation.util.StackTraceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 包装原生广告对象
 */
public class NativeAdWrapper implements NativeAd, NativeAdHandle {

    /**
     * The wrapped ad; when it is null, the getters return null, false, -1 or an empty map instead
     * of delegating.
     */
    private AdContext nativeAd;
    /**
     * Supplies the slot key used for readiness checks, show tracking and logging; when it is null,
     * show tracking is skipped and checkAdAvailable returns false.
     */
    private AdListener2 adSlot;
    private RenderCallback renderListener;
    /**
     * Becomes true once the ad reports a show; until then getInteractionInfo returns null.
     */
    private boolean adShown = false;

    /**
     * Caller's callback from setAdCallback; while it is null, events are only reported, not
     * forwarded.
     */
    private NativeAdCallback adCallback;

    /**
     * Records that a show was already forwarded for the admob_m network, so repeated show events
     * from it reach adCallback only once.
     */
    private AtomicBoolean showNotified = new AtomicBoolean(false);

    public NativeAdWrapper(AdContext nativeAd, AdListener2 adSlot,
                           RenderCallback renderListener) {
        this.nativeAd = nativeAd;
        this.adSlot = adSlot;
        this.renderListener = renderListener;
    }

    /**
     * Builds the callback that forwards each event to adCallback and adds reporting; registerView
     * calls this on every registration, so each call replaces the callback held by the base ad.
     */
    private void registerNativeAdCallback() {
        NativeAdCallback wrappedCallback = new NativeAdCallback() {
            @Override
            public void onAdClicked() {
                if (NativeAdWrapper.this.adCallback != null) {
                    NativeAdWrapper.this.adCallback.onAdClicked();
                }

                // A stack dump is attached to the click report only when StackTraceUtil says this
                // ad should collect one; otherwise null is sent.
                String stackDump = null;
                if (StackTraceUtil.shouldCollectStack(nativeAd)) {
                    stackDump = StackTraceUtil.dumpStackTrace(Thread.currentThread().getStackTrace());
                }
                AdStatsReporter.reportClick(nativeAd, adSlot, 0, stackDump, nativeAd.getClickInfo());
            }

            @Override
            public void onAdDismissed() {
                if (adCallback != null) {
                    adCallback.onAdDismissed();
                }
            }

            @Override
            public void onAdReturnRevenue(HashMap<String, String> revenueExt) {
                if (adCallback != null) {
                    adCallback.onAdReturnRevenue(revenueExt);
                }
            }

            @Override
            public void onAdShowFailed(@NonNull PAGMErrorModel errorModel) {
                if (adCallback != null) {
                    adCallback.onAdShowFailed(errorModel);
                }
            }

            @Override
            public void onAdShowed() {
                // Set before the adCallback check, so getInteractionInfo works even when no caller
                // callback is attached.
                adShown = true;
                if (adCallback != null) {
                    // admob_m may report the show more than once; forward it only the first time
                    if (null != nativeAd && "admob_m".equals(nativeAd.getAdnName())) {
                        // showNotified is set only while adCallback is present, so a show that
                        // arrives with no callback attached does not use up the single forward.
                        if (!showNotified.get()) {
                            showNotified.set(true);
                            adCallback.onAdShowed();
                        }
                    } else {
                        adCallback.onAdShowed();
                    }
                }
                // The tracking below runs on every show event, including admob_m repeats that were
                // not forwarded; concatenating with an empty string turns the slot key into the
                // String key the trackers take.
                if (adSlot != null && nativeAd != null) {
                    Logger2.verbose("PAGMediationSDK",
                            TagUtils.buildTag(adSlot.getSlotKey(), "show_listen")
                                    + "adSlotId:" + nativeAd.getAdSlotId()
                                    + ", Ad Type: " + AdTypeUtil.getAdTypeName(nativeAd.getAdFormat()));
                    AdShowTracker.getInstance().recordShowTime(adSlot.getSlotKey() + "");
                    AdShowTracker.getInstance().recordShowCount(adSlot.getSlotKey() + "");
                    CreativeCache.getInstance().onAdShown(adSlot.getSlotKey() + "", nativeAd.getAdSlotId());
                    AdShowReporter.getInstance().onAdShown(adSlot.getSlotKey() + "", nativeAd.getAdSlotId());
                }
                if (renderListener != null) {
                    // Gives this wrapper to the render listener as its NativeAdHandle each time a
                    // show arrives.
                    renderListener.setAdCallback(NativeAdWrapper.this);
                }

                String stackDump = null;
                if (StackTraceUtil.shouldCollectStack(nativeAd)) {
                    stackDump = StackTraceUtil.dumpStackTrace(Thread.currentThread().getStackTrace());
                }
                // Shows served from cache are left out of SettingsStore's per-network show record,
                // but the cache flag still goes into the show report.
                boolean fromCache = nativeAd.isFromCache();
                if (!fromCache) {
                    SettingsStore.getInstance().recordShow(nativeAd.getAdnId(), nativeAd.getAdnPlacementId());
                }
                AdStatsReporter.reportShow(nativeAd, adSlot, 0, stackDump, fromCache);
            }
        };

        // The cast requires the base ad to be a PAGMNativeAd, or it throws ClassCastException;
        // storing the callback in its field is how the base ad's events reach this wrapper.
        PAGMNativeAd baseNativeAd = (PAGMNativeAd) nativeAd.getBaseAd();
        baseNativeAd.pagmNativeAdCallback = wrappedCallback;
    }

    @Override
    public View getAdView() {
        if (nativeAd != null) {
            return nativeAd.getAdView();
        }
        return null;
    }

    @Override
    public boolean isVideoAd() {
        if (nativeAd != null) {
            return nativeAd.isVideoAd();
        }
        return false;
    }

    @Override
    public int getAdType() {
        if (nativeAd != null) {
            return nativeAd.getAdType();
        }
        // -1 is returned when no ad is wrapped.
        return -1;
    }

    @Nullable
    @Override
    public AdViewInfo getAdInfo() {
        if (nativeAd == null) {
            return null;
        }
        // Returns null when ad info is switched off in AdManagerFactory, even if an ad exists;
        // this builds the info with false, where getInteractionInfo passes true.
        if (!AdManagerFactory.getInstance().isAdInfoEnabled()) {
            return null;
        }
        return AdViewInfoBuilder.buildInfo(nativeAd, false);
    }

    @Override
    public String getAdSlotId() {
        if (nativeAd != null) {
            return nativeAd.getAdSlotId();
        }
        return null;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        if (nativeAd != null) {
            return nativeAd.getExtraInfo();
        }
        // Returns a fresh empty map rather than null, so callers can iterate the result without a
        // check.
        return new HashMap<>();
    }

    @Override
    public String getAdTitle() {
        if (nativeAd != null) {
            return nativeAd.getTitle();
        }
        return null;
    }

    @Override
    public String getAdDescription() {
        if (nativeAd != null) {
            return nativeAd.getDescription();
        }
        return null;
    }

    @Override
    public void registerView(@NonNull Context context, @NonNull ViewGroup container, @NonNull List<View> interactionViews,
                             @Nullable List<View> notify, PAGMViewBinder bridge) {
        // The start event is reported before the null check, so a registration with no ad produces
        // a start report followed by a failure report.
        AdStatsReporter.reportRegisterStart(adSlot, AdViewInfoBuilder.buildBasicInfo(nativeAd));
        if (nativeAd != null) {
            // Installing the callback first means the base ad already holds the wrapper's callback
            // when its views are registered.
            registerNativeAdCallback();
            nativeAd.registerView(context, container, interactionViews, notify, null, bridge);
            // The render listener is told only after the ad's registerView returns, and before the
            // trace and success reports.
            if (renderListener != null) {
                renderListener.onRendered();
            }
            reportAdEvent(nativeAd);
            AdStatsReporter.reportRegisterSuccess(nativeAd, adSlot, nativeAd.getRenderInfo());
        } else {
            AdStatsReporter.reportRegisterFailed(null, adSlot);
        }
    }

    /**
     * Sends a render trace with a summary of the current call stack, but only when render tracing
     * is enabled in AdManagerFactory; registerView calls it after a successful registration.
     */
    public void reportAdEvent(AdContext adContext) {
        if (!AdManagerFactory.getInstance().isRenderTraceEnabled()) {
            return;
        }
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        AdStatsReporter.reportRenderTrace(adContext, adSlot, StackTraceUtil.summarizeStackTrace(stackTraceElements), 2);
    }

    @Override
    public void setAdCallback(NativeAdCallback callback) {
        this.adCallback = callback;
    }

    public void setMute(boolean mute) {
        if (nativeAd != null) {
            nativeAd.setMute(mute);
        }
    }

    @Override
    public boolean checkAdAvailable() {

        // The ready-check report is sent on every call, with a one-element list holding the
        // wrapped ad even when that ad is null.
        ArrayList<AdContext> adList = new ArrayList<>();
        adList.add(nativeAd);
        AdStatsReporter.reportAdReadyCheck(
                adList, null, null, adSlot, AdViewInfoBuilder.buildBasicInfo(nativeAd));
        if (nativeAd != null && adSlot != null) {
            // Readiness is judged by the ad for this slot key; without an ad or a slot the result
            // is false.
            return nativeAd.isReady(adSlot.getSlotKey());
        }
        return false;
    }

    @Override
    public String getAdNetworkName() {
        if (nativeAd != null) {
            return nativeAd.getAdNetworkName();
        }
        return null;
    }

    @Nullable
    @Override
    public AdViewInfo getInteractionInfo() {
        // Available only after a show event has set adShown; before that, or with no ad, the
        // result is null.
        if (nativeAd != null && adShown) {
            return AdViewInfoBuilder.buildInfo(nativeAd, true);
        }
        return null;
    }

    @Override
    public String getAdAppName() {
        if (nativeAd != null) {
            return nativeAd.getAppName();
        }
        return null;
    }

    @Override
    public View getAdMediaView() {
        if (nativeAd != null) {
            return nativeAd.getMediaView();
        }
        return null;
    }

    @Override
    public AdContext getNativeAd() {
        return nativeAd;
    }

    @Override
    public void releaseAd() {
        if (nativeAd != null) {
            nativeAd.release();
        }
    }

    /**
     * Render hook: onRendered runs after registerView succeeds, and setAdCallback receives this
     * wrapper on each show event.
     */
    public interface RenderCallback {
        void onRendered();

        void setAdCallback(NativeAdHandle adCallback);
    }
}
