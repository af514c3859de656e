/*
 * Wraps an AppOpenAdLoader for one context and slot id in the BaseAdConverter contract. load
 * records a start time and a request type, passes two gates and then delegates to the loader.
 * Later, hasAvailableAd reports availability using those recorded values. show clears the loader's
 * ad context and hands the actual show to ThreadManager.runOnUiThread. Each accessor falls back to
 * null, false, an empty string or a new empty map when no loader is held.
 */
package com.bytedance.sdk.openadsdk.mediation.core.slot.convert.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.mediation.gb.util.ThreadManager;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.core.AdViewInfo;
import com.bytedance.sdk.openadsdk.mediation.core.AdEvent;
import com.bytedance.sdk.openadsdk.mediation.core.convert.BaseAdConverter;
import com.bytedance.sdk.openadsdk.mediation.slot.params.VideoSlotParams;
import com.bytedance.sdk.openadsdk.mediation.crypto.AdStatsReporter;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.manager.loader.AppOpenAdLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 开屏广告转换器
 */
public class AppOpenAdConverter extends BaseAdConverter {
    private AppOpenAdLoader adapter;
    /**
     * SystemClock.elapsedRealtime() value taken when the last load began. It stays 0 until load
     * runs, so an earlier availability check reports 0.
     */
    private long loadStartTime;
    /**
     * Taken from params.getStartTime() at load time and forwarded both to the loader and to the
     * availability report.
     */
    private int requestType;

    public AppOpenAdConverter(Context context, String slotId) {
        this.adapter = new AppOpenAdLoader(context, slotId);
    }

    /**
     * Availability means the loader's sorted ad list is non-empty. Each call also sends that
     * result, together with loadStartTime, getInfo() and requestType, to AdStatsReporter, so
     * calling this has a reporting side effect. Without a loader it returns false and reports
     * nothing.
     */
    public boolean hasAvailableAd() {
        if (adapter == null) {
            return false;
        }
        boolean isEmpty = adapter.getAllAdsSorted().isEmpty();
        AdStatsReporter.reportAvailability(loadStartTime, getInfo(), isEmpty, requestType);
        return !isEmpty;
    }

    /**
     * Readiness comes from the loader's own isReady, separate from the sorted-list check and its
     * report.
     */
    public boolean isReady() {
        return adapter != null && adapter.isReady();
    }

    @Override
    public AdViewInfo getPrimary() {
        return adapter != null ? adapter.buildBidResult() : null;
    }

    /**
     * The ad context is cleared on the calling thread, while show runs inside the posted runnable,
     * which checks the loader again before using it.
     */
    public void show(final Activity activity, final Map<String, Object> extraInfo) {
        if (adapter != null) {
            adapter.setAdContext((com.bytedance.sdk.openadsdk.mediation.context.AdContext) null);
            ThreadManager.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.show(activity, extraInfo);
                    }
                }
            });
        }
    }

    public void applyBase(AppOpenAdCallback listener) {
        if (adapter != null) {
            adapter.setAdCallback(listener);
        }
    }

    /**
     * Timing and request type are recorded before super.load and before either gate, so a load
     * that fails with 40031 still changes what hasAvailableAd later reports. The gates are
     * isEnabled on the slot id with argument 3, which fails with 40031, then isInitialized, which
     * fails with 40034.
     */
    @Override
    public void load(VideoSlotParams params, AdEvent event, AppOpenLoadCallback callback) {
        loadStartTime = SystemClock.elapsedRealtime();
        requestType = params.getStartTime();
        super.load(params, event, callback);
        if (adapter != null) {
            // 无回调时继续后续检查
            if (!AdManagerFactory.getInstance().isEnabled(adapter.getSlotId(), 3) && callback != null) {
                callback.onFailure(new AdError2(40031,
                        AdError2.getMessage(40031)));
                return;
            }
            if (!AdManagerFactory.getInstance().isInitialized()) {
                if (callback != null) {
                    callback.onFailure(new AdError2(40034,
                            AdError2.getMessage(40034)));
                }
                return;
            }
            // The request type reaches the loader before its load call.
            adapter.setRequestType(requestType);
            adapter.load(getInfo(), params, event, callback);
        }
    }

    @Override
    public String getSdkVersion() {
        // Returns the loader's slot id, not a version string, or an empty string when there is no
        // loader.
        return adapter != null ? adapter.getSlotId() : "";
    }

    public Map<String, Object> getExtraInfo() {
        return adapter != null ? adapter.getExtraInfo() : new HashMap<>();
    }

    @Override
    public AdViewInfo getSecondary() {
        return adapter != null ? adapter.getCurrentAdInfo() : null;
    }
}
