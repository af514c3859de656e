/*
 * Adapts an AppLovin full-screen interstitial to PAGMInterstitialAd. loadAd fetches an ad for the
 * configured zone id with this object as load listener. adReceived keeps that ad and reports
 * success, and failedToReceiveAd converts the error code. showAd builds a dialog from the stored
 * SDK instance, attaches the two listener classes that forward display, dismiss and click events,
 * and renders the kept ad, so loadAd must have run and succeeded first.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.applovin.ad;

import com.applovin.adview.AppLovinInterstitialAdDialog;
import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.applovin.AppLovinUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;

import java.util.Map;

public class AppLovinInterstitialAd extends PAGMInterstitialAd implements AppLovinAdLoadListener {
    private final PAGMAdLoadCallback<PAGMInterstitialAd> mCallback;
    private final PAGMInterstitialAdConfiguration mConfiguration;
    AppLovinAd mAd;

    private AppLovinSdk mAppLovinSdk;
    private Context mContext;

    public AppLovinInterstitialAd(PAGMInterstitialAdConfiguration adConfiguration, final PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        mConfiguration = adConfiguration;
        mCallback = callback;
    }

    public void loadAd() {
        // The context and SDK instance are kept because showAd needs the same SDK instance to
        // create the dialog.
        mContext = mConfiguration.getContext();
        mAppLovinSdk = AppLovinSdk.getInstance(mContext);
        mAppLovinSdk.getAdService().loadNextAdForZoneId(mConfiguration.getServerParameters().getString("adn_slot_id"), this);
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        mAd = ad;
        mCallback.onSuccess(this);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        mCallback.onFailure(AppLovinUtils.getAdError(errorCode));
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> extraInfo) {
        // A new dialog is created on every call and bound to the caller's activity.
        AppLovinInterstitialAdDialog dialog = com.applovin.adview.AppLovinInterstitialAd.create(mAppLovinSdk, activity);
        dialog.setAdDisplayListener(new AppLovinInterstitialAdClosure(this));
        dialog.setAdClickListener(new AppLovinInterstitialAdClosure2(this));
        dialog.showAndRender(mAd);
    }

    @Override
    public String getReqId() {
        return null;
    }

}
