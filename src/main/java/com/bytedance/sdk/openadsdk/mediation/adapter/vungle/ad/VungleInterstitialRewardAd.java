package com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.VungleAdapterUtils;
import com.vungle.ads.P99P_2;
import com.vungle.ads.POOOP;
import com.vungle.ads.POO_2;
import com.vungle.ads.P_2;

import java.util.Map;

/**
 * Vungle's Rewarded Ad.
 */
public class VungleInterstitialRewardAd extends PAGMInterstitialAd implements P_2 {
    private final PAGMInterstitialAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMInterstitialAd> mCallback;
    private POOOP mRewardedAd;
    private String placementId;

    public VungleInterstitialRewardAd(PAGMInterstitialAdConfiguration adConfiguration, PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        mConfiguration = adConfiguration;
        mCallback = callback;
    }

    public void loadAd() {

    }

    @Override
    public PAGMBaseAd.AdIsReadyStatus isReadyStatus() {
        if (mRewardedAd.canPlayAd()) {
            return PAGMBaseAd.AdIsReadyStatus.AD_IS_READY;
        }
        return PAGMBaseAd.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> extraInfo) {
    }

    /**
     * This callback is invoked when an ad finishes loading successfully.
     *
     * @param baseAd Base ad representing an ad that has loaded successfully.
     */
    @Override
    public void onAdLoaded(POO_2 baseAd) {

    }

    /**
     * @param baseAd  Base ad representing an ad that has loaded unsuccessfully.
     * @param adError Error of type AdError.
     */
    @Override
    public void onAdFailedToLoad(POO_2 baseAd, P99P_2 adError) {
        mCallback.onFailure(VungleAdapterUtils.getAdnError(adError));
    }

    /**
     * @param baseAd            Base ad representing an ad that has started to play.
     */
    @Override
    public void onAdStart(POO_2 baseAd) {

    }

    /**
     * @param baseAd  Base ad representing an ad that has failed to play.
     * @param adError Error of type AdError.
     */
    @Override
    public void onAdFailedToPlay(POO_2 baseAd, P99P_2 adError) {
        if (pagmInterstitialAdCallback != null) {
            pagmInterstitialAdCallback.onAdShowFailed(VungleAdapterUtils.getAdnError(adError));
        }
    }

    @Override
    public void onAdEnd(POO_2 baseAd) {
        if (pagmInterstitialAdCallback != null) {
            pagmInterstitialAdCallback.onAdDismissed();
        }
    }

    @Override
    public void onAdImpression(POO_2 baseAd) {
        if (pagmInterstitialAdCallback != null) {
            pagmInterstitialAdCallback.onAdShowed();
            pagmInterstitialAdCallback.onAdReturnRevenue(null);
        }
    }

    @Override
    public void onAdClicked(POO_2 baseAd) {
        if (pagmInterstitialAdCallback != null) {
            pagmInterstitialAdCallback.onAdClicked();
        }
    }

    @Override
    public void onAdLeftApplication(POO_2 baseAd) {

    }
}
