// Stand-in for Pangle's PAGM adapter API com.bytedance.sdk.openadsdk.mediation.adapter.rtb.PAGMRtbConfiguration: what a bidding-token request gets.
package com.bytedance.sdk.openadsdk.mediation.adapter.rtb;

import android.content.Context;

public class PAGMRtbConfiguration {
    private final Context context;

    public PAGMRtbConfiguration(Context context) {
        this.context = context;
    }

    public Context getContext() { return context; }
}
