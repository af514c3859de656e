package com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardItem;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.VungleAdapterUtils;
import com.vungle.ads.P99P_2;
import com.vungle.ads.POOOP;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.POO_2;

import java.util.Map;

public class VungleRewardAd extends PAGMRewardAd implements RewardedAdListener {
    private final PAGMRewardAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMRewardAd> mCallback;
    private String placementId;
    private POOOP mRewardedAd;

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

    }

    @Override
    public void onAdClicked(POO_2 ad) {
        if (this.pagmRewardAdCallback != null) {
            this.pagmRewardAdCallback.onAdClicked();
        }
    }

    @Override
    public void onAdEnd(POO_2 ad) {
        if (this.pagmRewardAdCallback != null) {
            this.pagmRewardAdCallback.onAdDismissed();
        }
    }

    @Override
    public void onAdFailedToLoad(POO_2 ad, P99P_2 error) {
        this.mCallback.onFailure(VungleAdapterUtils.getAdnError(error));
    }

    @Override
    public void onAdFailedToPlay(POO_2 ad, P99P_2 error) {
        if (this.pagmRewardAdCallback != null) {
            this.pagmRewardAdCallback.onAdShowFailed(VungleAdapterUtils.getAdnError(error));
        }
    }

    @Override
    public void onAdImpression(POO_2 ad) {
        if (this.pagmRewardAdCallback != null) {
            this.pagmRewardAdCallback.onAdShowed();
            this.pagmRewardAdCallback.onAdReturnRevenue(null);
        }
    }

    @Override
    public void onAdLeftApplication(POO_2 ad) {

    }

    @Override
    public void onAdLoaded(POO_2 ad) {

    }

    @Override
    public void onAdRewarded(POO_2 ad) {
        if (this.pagmRewardAdCallback != null) {
            PAGMRewardItem reward = new PAGMRewardItem(1, "");
            pagmRewardAdCallback.onUserEarnedReward(reward);
        }
    }

    @Override
    public void onAdStart(POO_2 ad) {

    }

    @Override
    public void showAd(Activity activity, Map<String, Object> localExtra) {

    }
}
