/*
 * Wraps a Vungle RewardedAd for the mediation layer's reward ad type. loadAd creates the ad for
 * the configured placement with a new AdConfig, makes this object its listener and loads it with a
 * null argument. onAdLoaded and onAdFailedToLoad report to the load callback. showAd plays the ad
 * on the given activity. After that, clicks, impressions, rewards, the ad's end and play failures
 * go to pagmRewardAdCallback, and only while it is set.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardItem;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.VungleAdapterUtils;
import com.vungle.ads.AdConfig;
import com.vungle.ads.VungleError;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.BaseAd;

import java.util.Map;

public class VungleRewardAd extends PAGMRewardAd implements RewardedAdListener {
    private final PAGMRewardAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMRewardAd> mCallback;
    private String placementId;
    /**
     * Null until loadAd runs; both isReadyStatus and showAd dereference it, so loadAd must come
     * first.
     */
    private RewardedAd mRewardedAd;

    public VungleRewardAd(PAGMRewardAdConfiguration pagmBannerAdConfiguration, PAGMAdLoadCallback<PAGMRewardAd> pagmBannerAdLoadCallback) {
        this.mConfiguration = pagmBannerAdConfiguration;
        this.mCallback = pagmBannerAdLoadCallback;
    }

    @Override
    public AdIsReadyStatus isReadyStatus() {
        if (mRewardedAd.canPlayAd()) {
            return AdIsReadyStatus.AD_IS_READY;
        } else {
            return AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    public void loadAd() {
        placementId = mConfiguration.getServerParameters().getString(VungleAdapterUtils.KEY_PLACEMENT_ID);
        mRewardedAd = new RewardedAd(mConfiguration.getContext(), placementId, new AdConfig());
        mRewardedAd.setAdListener(this);
        // Unlike the native adapters, this load passes null rather than the configuration's getAdm
        // value.
        mRewardedAd.load(null);
    }

    @Override
    public void onAdClicked(BaseAd ad) {
        if (this.pagmRewardAdCallback != null) {
            this.pagmRewardAdCallback.onAdClicked();
        }
    }

    @Override
    public void onAdEnd(BaseAd ad) {
        if (this.pagmRewardAdCallback != null) {
            this.pagmRewardAdCallback.onAdDismissed();
        }
    }

    @Override
    public void onAdFailedToLoad(BaseAd ad, VungleError error) {
        this.mCallback.onFailure(VungleAdapterUtils.getAdnError(error));
    }

    @Override
    public void onAdFailedToPlay(BaseAd ad, VungleError error) {
        if (this.pagmRewardAdCallback != null) {
            this.pagmRewardAdCallback.onAdShowFailed(VungleAdapterUtils.getAdnError(error));
        }
    }

    @Override
    public void onAdImpression(BaseAd ad) {
        if (this.pagmRewardAdCallback != null) {
            this.pagmRewardAdCallback.onAdShowed();
            // Each impression reports the show first, then revenue with a null value.
            this.pagmRewardAdCallback.onAdReturnRevenue(null);
        }
    }

    @Override
    public void onAdLeftApplication(BaseAd ad) {

    }

    @Override
    public void onAdLoaded(BaseAd ad) {
        // No fields need preparing here, so success is reported at once.
        mCallback.onSuccess(this);
    }

    @Override
    public void onAdRewarded(BaseAd ad) {
        if (this.pagmRewardAdCallback != null) {
            // Every reward event reports the same item, built from the constant 1 and an empty
            // string; nothing is read from the SDK's ad object.
            PAGMRewardItem reward = new PAGMRewardItem(1, "");
            pagmRewardAdCallback.onUserEarnedReward(reward);
        }
    }

    @Override
    public void onAdStart(BaseAd ad) {

    }

    @Override
    public void showAd(Activity activity, Map<String, Object> localExtra) {
        mRewardedAd.play(activity);
    }
}
