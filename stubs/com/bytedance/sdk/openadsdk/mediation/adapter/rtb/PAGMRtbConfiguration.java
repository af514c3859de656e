// Stand-in for Pangle's PAGM adapter API com.bytedance.sdk.openadsdk.mediation.adapter.rtb.PAGMRtbConfiguration: what a bidding-token request gets.
package com.bytedance.sdk.openadsdk.mediation.adapter.rtb;

import android.content.Context;
import android.os.Bundle;

public class PAGMRtbConfiguration {
    private final Context context;
    private Bundle serverParameters;
    private Bundle mediationExtras;

    public PAGMRtbConfiguration(Context context) {
        this.context = context;
    }

    public PAGMRtbConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.mediationExtras = mediationExtras;
    }

    public Bundle getServerParameters() { return serverParameters; }

    public Bundle getMediationExtras() { return mediationExtras; }

    public Context getContext() { return context; }
}
