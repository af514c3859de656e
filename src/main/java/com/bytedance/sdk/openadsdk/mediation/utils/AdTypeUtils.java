package com.bytedance.sdk.openadsdk.mediation.utils;

/** Ad type names to the mediation's type numbers (1 banner, 3 app open, 5 native, 7 reward, 8 interstitial). */
public class AdTypeUtils {
    public static int parseAdType(String adType) {
        if (adType == null) return 0;
        switch (adType) {
            case "banner": return 1;
            case "splash": case "app_open": return 3;
            case "native": return 5;
            case "reward": case "rewarded": return 7;
            case "interstitial": return 8;
            default: return 0;
        }
    }
}
