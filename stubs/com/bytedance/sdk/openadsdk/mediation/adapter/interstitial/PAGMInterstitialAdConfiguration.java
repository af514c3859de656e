// Stand-in for Pangle's PAGM adapter API: the load configuration of a Interstitial ad.
package com.bytedance.sdk.openadsdk.mediation.adapter.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;

public class PAGMInterstitialAdConfiguration extends PAGMAdConfiguration {
    public PAGMInterstitialAdConfiguration(Context context, Activity activity, String adm, Bundle serverParameters,
                             Bundle mediationExtras, int adType, int renderType, int mraidProperty,
                             int videoProgress, int subType) {
        super(context, activity, adm, serverParameters, mediationExtras, adType, renderType, mraidProperty, videoProgress, subType);
    }
}
