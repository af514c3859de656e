/*
 * Static entry points that choose between the new and the legacy initialization path, keep one
 * shared JSON array, and hand preload work to other components. The array starts as null and is
 * filled either by loadRits, which parses a stored preference value, or by setRits. preloadSlots
 * wraps its work in an ActionCallback given to AdManagerFactory.runWhenReady. preloadAds instead
 * registers a PreloadCallback with AdnInitLoader, so the two preload paths wait on different
 * components before they run.
 */
package com.bytedance.sdk.openadsdk.mediation.core;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.PAGMPreloadRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.config.init.InitConfigManager;
import com.bytedance.sdk.openadsdk.mediation.core.init.SdkInitializer;
import com.bytedance.sdk.openadsdk.mediation.ad.cache.PreloadManager;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.AdnInitLoader;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.SdkInitManager;
import com.bytedance.sdk.openadsdk.mediation.legacy.LegacyMediation;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.loader.slot.preload.AdLoadManager;

import java.util.List;

import org.json.JSONArray;

public final class MediationManager {
    /**
     * Static state shared by every caller; getRits returns null until loadRits parses a non-empty
     * value or setRits is called.
     */
    private static JSONArray ritsArray;

    public static JSONArray getRits() {
        return ritsArray;
    }

    /**
     * The flag from SdkInitManager picks the path; the legacy branch releases the config manager,
     * resets legacy state and only then clears the config manager.
     */
    public static void initMediation() {
        if(SdkInitManager.getInstance().isNewMediation()){
            SdkInitializer.init();
        }else{
            InitConfigManager.getInstance().release();
            LegacyMediation.reset();
            InitConfigManager.getInstance().clear();
        }
    }

    /**
     * Reads key rits from the private tt_mediation_rits preferences. A missing or empty value
     * leaves the current array untouched. Any failure, such as malformed JSON or a null context,
     * is caught and ignored, so the previous array also stays in place.
     */
    public static void loadRits(Context context) {
        try {
            String ritsStr = context.getSharedPreferences("tt_mediation_rits", Context.MODE_PRIVATE)
                    .getString("rits", "");
            if (!TextUtils.isEmpty(ritsStr)) {
                ritsArray = new JSONArray(ritsStr);
            }
        } catch (Throwable ignored) {
        }
    }

    public static void preloadSlots(Context context, List<SlotConfig> slots, int preloadNum, int parallelNum) {
        // The context, slot list and both counts are captured by the anonymous callback and reach
        // AdLoadManager.preload unchanged once runWhenReady invokes it.
        runWhenReady(new ActionCallback() {
            @Override
            public void execute() {
                AdLoadManager.getInstance().preload(context, slots, preloadNum, parallelNum);
            }
        });
    }

    public static void runWhenReady(ActionCallback callback) {
        AdManagerFactory.getInstance().runWhenReady(callback);
    }

    public static void setRits(JSONArray ritsArray) {
        MediationManager.ritsArray = ritsArray;
    }

    /**
     * 获取聚合SDK版本号
     */
    public static String getVersion() {
        return "7.5.6.2";
    }

    public static void preloadAds(Context context, List<PAGMPreloadRequestInfo> requests, int preloadNum, int parallelNum) {
        // Registered as an init callback rather than run at once; the captured requests and counts
        // are passed unchanged to PreloadManager.preload.
        AdnInitLoader.getInstance().addInitCallback(new PreloadCallback() {
            @Override
            public void execute() {
                PreloadManager.getInstance().preload(context, requests, preloadNum, parallelNum);
            }
        });
    }
}
