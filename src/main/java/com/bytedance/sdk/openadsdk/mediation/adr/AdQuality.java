package com.bytedance.sdk.openadsdk.mediation.adr;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.adr.model.AdPayload;

/** The ad quality (review) module's entry: started once; members as callers come in. */
public class AdQuality {
    private static volatile boolean started;

    public static void init(Object context, AdQualityConfig config) {
        started = true;
    }

    public static void onAdnShowView(String unitId, AdPayload payload, View view) {
        log("show view", unitId);
    }

    public static void onAdnCloseView(String unitId, AdPayload payload, View view) {
        log("close view", unitId);
    }

    public static void onAdnShowActivity(String unitId, AdPayload payload) {
        log("show activity", unitId);
    }

    public static void onAdnCloseActivity(String unitId, AdPayload payload) {
        log("close activity", unitId);
    }

    // the review service is not rebuilt: events only go to Logcat
    private static void log(String event, String unitId) {
        if (started) Log.d("AdQuality", event + " " + unitId);
    }
}
