// Stand-in for Pangle's PAGM adapter API: what an adapter's initialize gets.
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class PAGMInitConfiguration {
    private final Context context;
    private final Bundle serverParameters;
    private final int childDirected;
    private final int gdprConsent;
    private final int doNotSell;
    private final int paConsent;

    /** Consents: 1 yes, 0 no, -1 unknown. */
    public PAGMInitConfiguration(Context context, Bundle serverParameters, int childDirected, int gdprConsent,
                                 int doNotSell, int paConsent) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.childDirected = childDirected;
        this.gdprConsent = gdprConsent;
        this.doNotSell = doNotSell;
        this.paConsent = paConsent;
    }

    /** The new SDK init's form: network extras, the publisher's activity and the debug flag are not kept. */
    public PAGMInitConfiguration(Context context, Bundle serverParameters, Bundle extras, int childDirected,
                                 int gdprConsent, int doNotSell, Activity userData, boolean debug) {
        this(context, serverParameters, childDirected, gdprConsent, doNotSell, -1);
    }

    public Context getContext() { return context; }

    public Bundle getServerParameters() { return serverParameters; }

    public int getChildDirected() { return childDirected; }

    public int getGdprConsent() { return gdprConsent; }

    public int getDoNotSell() { return doNotSell; }

    public int getPaConsent() { return paConsent; }
}
