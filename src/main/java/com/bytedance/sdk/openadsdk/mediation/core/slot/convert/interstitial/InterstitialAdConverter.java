/*
 * Wraps an InterstitialAdLoader for one context and slot id in the BaseAdConverter contract.
 * Callers attach a listener with applyBase, call load, which passes two gates before delegating,
 * check isReady, and then call show on the main thread. Info and extra-info accessors read from
 * the loader and fall back to null or an empty value when no loader is held.
 */
package com.bytedance.sdk.openadsdk.mediation.core.slot.convert.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.core.AdViewInfo;
import com.bytedance.sdk.openadsdk.mediation.core.convert.BaseAdConverter;
import com.bytedance.sdk.openadsdk.mediation.slot.params.BannerSlotParams;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.manager.loader.InterstitialAdLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告转换器
 */
public class InterstitialAdConverter extends BaseAdConverter {
    private InterstitialAdLoader adapter;

    public InterstitialAdConverter(Context context, String slotId) {
        this.adapter = new InterstitialAdLoader(context, slotId);
    }

    /**
     * Readiness comes from the loader's checkAdAvailable, and no stats are reported.
     */
    public boolean isReady() {
        return adapter != null && adapter.checkAdAvailable();
    }

    @Override
    public AdViewInfo getPrimary() {
        return adapter != null ? adapter.buildBidResult() : null;
    }

    /**
     * Unlike the app-open converter, show runs directly on the calling thread, which is marked as
     * the main thread. The ad context is cleared only after the loader's show returns.
     */
    @MainThread
    public void show(final Activity activity, final Map<String, Object> extraInfo) {
        if (adapter != null) {
            adapter.show(activity, extraInfo);
            adapter.setAdContext((com.bytedance.sdk.openadsdk.mediation.context.AdContext) null);
        }
    }

    public void applyBase(final InterstitialAdCallback listener) {
        if (adapter != null) {
            adapter.setAdCallback(listener);
        }
    }

    /**
     * After super.load, isEnabled on the slot id with argument 8 fails with code 40031 and
     * isSdkReady fails with 40037. Only when both pass is the loader's load started with
     * getInfo().
     */
    @Override
    public void load(final BannerSlotParams params, @NonNull final InterstitialLoadCallback listener) {
        super.load(params, listener);
        if (adapter != null) {
            // 无回调时继续后续检查
            if (!AdManagerFactory.getInstance().isEnabled(adapter.getSlotId(), 8) && listener != null) {
                listener.onFailure(new AdError2(40031,
                        AdError2.getMessage(40031)));
                return;
            }
            if (!AdManagerFactory.getInstance().isSdkReady()) {
                if (listener != null) {
                    listener.onFailure(new AdError2(40037,
                            AdError2.getMessage(40037)));
                }
                return;
            }
            adapter.load(getInfo(), params, listener);
        }
    }

    @Override
    public String getSdkVersion() {
        // Returns the loader's slot id, or an empty string when there is no loader.
        return adapter != null ? adapter.getSlotId() : "";
    }

    public Map<String, Object> getExtraInfo() {
        // Without a loader, each call builds a new empty HashMap.
        return adapter != null ? adapter.getExtraInfo() : new HashMap<>();
    }

    @Override
    public AdViewInfo getSecondary() {
        return adapter != null ? adapter.getCurrentAdInfo() : null;
    }
}
