/*
 * Adds a requested banner size to the shared ad configuration. Every other constructor argument
 * goes unchanged to the PAGMAdConfiguration constructor, and the size is kept for
 * getPagBannerSize.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;

public class PAGMBannerAdConfiguration extends PAGMAdConfiguration {

    /**
     * Fixed at construction; getPagBannerSize returns this same object.
     */
    private final PAGMBannerSize bannerSize;

    public PAGMBannerAdConfiguration(Context context,
                                     Activity activity,
                                     String adm,
                                     Bundle mediationExtras,
                                     Bundle serverParameters,
                                     int adType,
                                     int renderType,
                                     int mraidProperty,
                                     int videoProgress,
                                     PAGMBannerSize bannerSize,
                                     int subType) {
        // The argument order differs: here bannerSize sits before subType, while the superclass
        // receives subType directly after videoProgress.
        super(context, activity, adm, mediationExtras, serverParameters, adType, renderType, mraidProperty, videoProgress, subType);
        this.bannerSize = bannerSize;
    }

    public PAGMBannerSize getPagBannerSize() {
        return this.bannerSize;
    }
}
