// Stand-in for Pangle's PAGM adapter API: the load configuration of a AppOpen ad.
package com.bytedance.sdk.openadsdk.mediation.adapter.appopenad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;

public class PAGMAppOpenAdConfiguration extends PAGMAdConfiguration {
    public PAGMAppOpenAdConfiguration(Context context, Activity activity, String adm, Bundle serverParameters,
                             Bundle mediationExtras, int adType, int renderType, int mraidProperty,
                             int videoProgress, int subType) {
        super(context, activity, adm, serverParameters, mediationExtras, adType, renderType, mraidProperty, videoProgress, subType);
    }
}
