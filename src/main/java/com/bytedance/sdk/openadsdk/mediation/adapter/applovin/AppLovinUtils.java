/*
 * Static helpers shared by the AppLovin ad classes: they build an error model from an AppLovin
 * error code, give the fixed banner sizes, forward the consent flag and read the mute setting from
 * the mediation extras.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.applovin;

import android.content.Context;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;

import java.util.Arrays;

/** Helpers the AppLovin ads share: errors, the banner sizes AppLovin serves, consent and mute. */
public final class AppLovinUtils {

    private AppLovinUtils() {
    }

    public static PAGMErrorModel getAdError(int errorCode) {
        return new PAGMErrorModel(errorCode, "AppLovin failed to load the ad, error code: " + errorCode);
    }

    public static PAGMBannerUtils.PAGMBannerCollection getBannerSizeCollections() {
        // Three sizes in this order: 320x50, 300x250 and 728x90, in a new collection on each call.
        return new PAGMBannerUtils.PAGMBannerCollection(Arrays.asList(
                new PAGMBannerSize(320, 50), new PAGMBannerSize(300, 250), new PAGMBannerSize(728, 90)));
    }

    public static void setPAConsent(int consent, Context context) {
        if (consent != -1) {
            // Consent 1 grants and any other value except -1 (for example 0) denies.
            AppLovinPrivacySettings.setHasUserConsent(consent == 1, context);
        }
    }

    /** 1 muted, 0 with sound, -1 left to the SDK. */
    public static int getMuteAudioStatus(PAGMAdConfiguration configuration) {
        // Null extras give -1, as does a missing mute_status key.
        return configuration.getMediationExtras() == null ? -1 : configuration.getMediationExtras().getInt("mute_status", -1);
    }
}
