// Stand-in for Pangle's PAGM adapter API: what an adapter's initialize gets.
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.content.Context;
import android.os.Bundle;

public class PAGMInitConfiguration {
    private final Context context;
    private final Bundle serverParameters;

    public PAGMInitConfiguration(Context context, Bundle serverParameters) {
        this.context = context;
        this.serverParameters = serverParameters;
    }

    public Context getContext() { return context; }

    public Bundle getServerParameters() { return serverParameters; }
}
