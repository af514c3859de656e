// Stand-in for Pangle's PAGM adapter API: what the mediation layer passes to an adapter's load.
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class PAGMAdConfiguration {
    private final Context context;
    private final Activity activity;
    private final String adm;
    private final Bundle mediationExtras;
    private final Bundle serverParameters;
    private final int adType;
    private final int subType;

    public PAGMAdConfiguration(Context context, Activity activity, String adm, Bundle serverParameters,
                               Bundle mediationExtras, int adType, int renderType, int mraidProperty,
                               int videoProgress, int subType) {
        this.context = context;
        this.activity = activity;
        this.adm = adm;
        this.mediationExtras = mediationExtras;
        this.serverParameters = serverParameters;
        this.adType = adType;
        this.subType = subType;
    }

    public Context getContext() { return context; }

    public Activity getActivity() { return activity; }

    public String getAdm() { return adm; }

    public Bundle getMediationExtras() { return mediationExtras; }

    public Bundle getServerParameters() { return serverParameters; }

    /** The user's consent to personalised ads from the mediation extras: 1 yes, 0 no, -1 unknown. */
    public int getPAConsent() {
        return mediationExtras == null ? -1 : mediationExtras.getInt("pa_consent", -1);
    }
}
