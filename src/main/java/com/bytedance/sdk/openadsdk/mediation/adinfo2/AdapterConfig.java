package com.bytedance.sdk.openadsdk.mediation.adinfo2;

/** A network adapter's config (class name, app id, key); members as callers come in. */
public class AdapterConfig {
    // AdMob hook: the field paths to an ad's request count and label, per ad type
    private String countFieldName;
    private String labelFieldName;
    private String[] rewardFieldPath;
    private String[] fullVideoFieldPath;
    private String[] nativeFieldPath;
    private String[] bannerFieldPath;
    private String[] splashFieldPath;

    public String getCountFieldName() {
        return countFieldName;
    }

    public String getLabelFieldName() {
        return labelFieldName;
    }

    public String[] getRewardFieldPath() {
        return rewardFieldPath;
    }

    public String[] getFullVideoFieldPath() {
        return fullVideoFieldPath;
    }

    public String[] getNativeFieldPath() {
        return nativeFieldPath;
    }

    public String[] getBannerFieldPath() {
        return bannerFieldPath;
    }

    public String[] getSplashFieldPath() {
        return splashFieldPath;
    }
}
