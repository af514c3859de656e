/*
 * Public entry point for AdQuality reporting: each report method drops a null bid item, checks
 * isEnabled, then hands off to the activity, view or view-binder event class. isEnabled asks
 * AdQualityGate first, so any report call can trigger an initialization attempt. Reporting stays
 * off unless initialization succeeded and the SDK config's ad review setting has enable set to
 * true.
 */
package com.bytedance.sdk.openadsdk.mediation.nativead.quality;

import android.view.View;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGViewBinder;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;

/**
 * AdQuality上报
 */
public final class AdQualityReporter {

    public static void reportClose(AdBidItem bidItem) {
        if (bidItem == null || !isEnabled()) {
            return;
        }
        ActivityEventReporter.reportActivityClose(bidItem);
    }

    /**
     * Takes the same path as reportActivityShow: both go to ActivityEventReporter.
     */
    public static void reportShow(AdBidItem bidItem, boolean isRepeat) {
        if (bidItem == null || !isEnabled()) {
            return;
        }
        ActivityEventReporter.reportActivityShow(bidItem, isRepeat);
    }

    public static void reportViewShow(AdBidItem bidItem, boolean isRepeat, View view) {
        if (bidItem == null || !isEnabled()) {
            return;
        }
        ViewEventLogger.reportViewShow(bidItem, isRepeat, view);
    }

    public static void reportBinderViewShow(AdBidItem bidItem, boolean isRepeat, PAGViewBinder viewBinder) {
        if (bidItem == null || !isEnabled()) {
            return;
        }
        ViewBinderEventReporter.reportViewShow(bidItem, isRepeat, viewBinder);
    }

    public static void reportViewClose(AdBidItem bidItem, View view) {
        if (bidItem == null || !isEnabled()) {
            return;
        }
        ViewEventLogger.reportViewClose(bidItem, view);
    }

    public static void reportBinderViewClose(AdBidItem bidItem, PAGViewBinder viewBinder) {
        if (bidItem == null || !isEnabled()) {
            return;
        }
        ViewBinderEventReporter.reportViewClose(bidItem, viewBinder);
    }

    public static void reportActivityShow(AdBidItem bidItem, boolean isRepeat) {
        if (bidItem == null || !isEnabled()) {
            return;
        }
        ActivityEventReporter.reportActivityShow(bidItem, isRepeat);
    }

    public static void reportActivityClose(AdBidItem bidItem) {
        if (bidItem == null || !isEnabled()) {
            return;
        }
        ActivityEventReporter.reportActivityClose(bidItem);
    }

    /**
     * Registers AdQualityHooks only when initialization succeeds; a failed call can be repeated
     * until AdQualityGate stops retrying.
     */
    public static void init() {
        if (AdQualityGate.ensureInitialized()) {
            AdQualityHooks.register();
        }
    }

    public static boolean isEnabled() {
        // Initialization is checked first, so the config is never read while it fails.
        return AdQualityGate.ensureInitialized() && isEnabledInConfig();
    }

    public static boolean isEnabledInConfig() {
        // Reads the enable flag from the SDK config's ad review setting and defaults to false; any
        // Throwable along the call chain also gives false.
        try {
            return com.bytedance.sdk.openadsdk.mediation.Rct.init.SdkInitManager.getInstance()
                    .getConfig().getAdReviewSetting().optBoolean("enable", false);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The numbered variants route to ActivityEventLogger instead of ActivityEventReporter, with
     * the same checks.
     */
    public static void reportActivityShow2(AdBidItem bidItem, boolean isRepeat) {
        if (bidItem == null || !isEnabled()) {
            return;
        }
        ActivityEventLogger.reportActivityShow(bidItem, isRepeat);
    }

    public static void reportActivityClose2(AdBidItem bidItem) {
        if (bidItem == null || !isEnabled()) {
            return;
        }
        ActivityEventLogger.reportActivityClose(bidItem);
    }
}
