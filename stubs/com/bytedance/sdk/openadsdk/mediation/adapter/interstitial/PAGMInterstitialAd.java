// Stand-in for Pangle's PAGM adapter API: a full-screen Interstitial ad an adapter hands back.
package com.bytedance.sdk.openadsdk.mediation.adapter.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;

import java.util.Map;

public abstract class PAGMInterstitialAd extends PAGMBaseAd {
    public PAGMInterstitialAdCallback pagmInterstitialAdCallback;

    public abstract void showAd(Activity activity, Map<String, Object> extra);
}
