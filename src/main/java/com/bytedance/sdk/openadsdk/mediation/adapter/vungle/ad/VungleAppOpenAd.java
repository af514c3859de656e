package com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.VungleAdapterUtils;
import com.vungle.ads.AdConfig;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.VungleError;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAdListener;

import java.util.Map;

/**
 * Vungle's App Open Ad.
 */
public class VungleAppOpenAd extends PAGMAppOpenAd implements InterstitialAdListener {
    private final PAGMAppOpenAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMAppOpenAd> mCallback;
    private InterstitialAd mInterstitialAd;
    private String placementId;

    public VungleAppOpenAd(PAGMAppOpenAdConfiguration adConfiguration,
                           PAGMAdLoadCallback<PAGMAppOpenAd> callback) {
        mConfiguration = adConfiguration;
        mCallback = callback;
    }

    public void loadAd() {
        placementId = mConfiguration.getServerParameters().getString(VungleAdapterUtils.KEY_PLACEMENT_ID);
        mInterstitialAd = new InterstitialAd(mConfiguration.getContext(), placementId, new AdConfig());
        mInterstitialAd.setAdListener(this);
        mInterstitialAd.load(null);
    }

    @Override
    public PAGMBaseAd.AdIsReadyStatus isReadyStatus() {
        if (mInterstitialAd.canPlayAd()) {
            return PAGMBaseAd.AdIsReadyStatus.AD_IS_READY;
        }
        return PAGMBaseAd.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> extraInfo) {
        mInterstitialAd.play(activity);
    }

    /**
     * This callback is invoked when an ad finishes loading successfully.
     *
     * @param baseAd Base ad representing an ad that has loaded successfully.
     */
    @Override
    public void onAdLoaded(BaseAd baseAd) {
        mCallback.onSuccess(this);
    }

    /**
     * @param baseAd    Base ad representing an ad that has loaded unsuccessfully.
     * @param adError   Error of type AdError.
     */
    @Override
    public void onAdFailedToLoad(BaseAd baseAd, VungleError adError) {
        mCallback.onFailure(VungleAdapterUtils.getAdnError(adError));
    }

    /**
     * @param baseAd            Base ad representing an ad that has started to play.
     */
    @Override
    public void onAdStart(BaseAd baseAd) {

    }
    /**
     * @param baseAd  Base ad representing an ad that has failed to play.
     * @param adError Error of type AdError.
     */
    @Override
    public void onAdFailedToPlay(BaseAd baseAd, VungleError adError) {
        if (pagmAppOpenAdCallback != null) {
            pagmAppOpenAdCallback.onAdShowFailed(VungleAdapterUtils.getAdnError(adError));
        }
    }

    /**
     * @param baseAd            Base ad representing an ad that has finished.
     */
    @Override
    public void onAdEnd(BaseAd baseAd) {
        if (pagmAppOpenAdCallback != null) {
            pagmAppOpenAdCallback.onAdDismissed();
        }
    }

    @Override
    public void onAdImpression(BaseAd baseAd) {
        if (pagmAppOpenAdCallback != null) {
            pagmAppOpenAdCallback.onAdShowed();
            pagmAppOpenAdCallback.onAdReturnRevenue(null);
        }
    }

    @Override
    public void onAdClicked(BaseAd baseAd) {
        if (pagmAppOpenAdCallback != null) {
            pagmAppOpenAdCallback.onAdClicked();
        }
    }

    /**
     * @param baseAd Base ad representing an ad that resulted in an application exit.
     */
    @Override
    public void onAdLeftApplication(BaseAd baseAd) {
    }
}
