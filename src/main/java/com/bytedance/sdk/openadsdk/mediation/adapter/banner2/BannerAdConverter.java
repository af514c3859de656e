/*
 * Wraps a BannerRotator, built for one context and slot id, in the BaseAdConverter contract.
 * Callers attach a BannerAdCallback with applyBase, call load with the size and a callback, and
 * then read readiness, the view or ad info, all of which come from the rotator. destroy releases
 * it. Each accessor falls back to null, an empty string or a new empty map when no rotator is
 * held.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.banner2;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.core.AdViewInfo;
import com.bytedance.sdk.openadsdk.mediation.core.convert.BaseAdConverter;
import com.bytedance.sdk.openadsdk.mediation.core.slot.params.BannerLoadParams;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.banner.rotation.BannerRotator;

import java.util.HashMap;
import java.util.Map;

public class BannerAdConverter extends BaseAdConverter {
    private BannerRotator rotator;

    public BannerAdConverter(Context context, String slotId) {
        this.rotator = new BannerRotator(context, slotId);
    }

    /**
     * True only when a rotator is held and it reports itself ready.
     */
    public boolean hasAvailableAd() {
        return rotator != null && rotator.isReady();
    }

    @Nullable
    public View getBannerView() {
        return rotator != null ? rotator.getBannerView() : null;
    }

    public void destroy() {
        if (rotator != null) {
            rotator.destroy();
        }
    }

    /**
     * Primary info comes from the rotator's getAdInfo, while getSecondary uses getAdViewInfo
     * instead.
     */
    @Override
    public AdViewInfo getPrimary() {
        return rotator != null ? rotator.getAdInfo() : null;
    }

    /**
     * The listener is not kept here; it goes straight to the rotator.
     */
    public void applyBase(final BannerAdCallback listener) {
        if (rotator != null) {
            rotator.setAdListener(listener);
        }
    }

    /**
     * The base load runs first, then two gates decide before the rotator is used. An isEnabled
     * check on the loader id with argument 1 fails with code 40031, and an isLoadable check fails
     * with 40032. Only when both pass is the ad size set and the rotator load started with
     * getInfo().
     */
    @Override
    public void load(BannerLoadParams params, BannerLoadCallback callback) {
        super.load(params, callback);
        if (rotator != null) {
            // 无回调时继续后续检查
            if (!AdManagerFactory.getInstance().isEnabled(rotator.getLoaderId(), 1) && callback != null) {
                callback.onFailure(new AdError2(40031, AdError2.getMessage(40031)));
                return;
            }
            if (!AdManagerFactory.getInstance().isLoadable()) {
                if (callback != null) {
                    callback.onFailure(new AdError2(40032, AdError2.getMessage(40032)));
                }
                return;
            }
            // The size is pushed to the rotator before its load call is issued.
            rotator.setAdSize(params.getAdSize());
            rotator.load(getInfo(), params, callback);
        }
    }

    @Override
    public String getSdkVersion() {
        // Returns the rotator's loader id, not a version string, or an empty string when there is
        // no rotator.
        return rotator != null ? rotator.getLoaderId() : "";
    }

    public Map<String, Object> getExtraInfo() {
        // Without a rotator, each call builds a new empty HashMap.
        return rotator != null ? rotator.getExtraInfo() : new HashMap<String, Object>();
    }

    @Override
    public AdViewInfo getSecondary() {
        return rotator != null ? rotator.getAdViewInfo() : null;
    }
}
