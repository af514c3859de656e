/*
 * Shows an InMobi interstitial as a rewarded ad in the mediation layer. loadAd creates and loads
 * an InMobiInterstitial for the configured placement, bound to the listener from
 * getRewardAdEventListener. That listener sends the load result to mCallback. After showAd, it
 * forwards display, dismissal, click, display failure and reward events to pagmRewardAdCallback
 * when that callback is set. InMobi's reward map is turned into a single PAGMRewardItem with a
 * name and an integer amount.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.inmobi.ad;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.inmobi.InmobiAdapterUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardItem;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Iterator;
import java.util.Map;

/**
 * inmobi reward ad adapter
 */
public class InmobiRewardAd extends PAGMRewardAd {

    private final PAGMRewardAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMRewardAd> mCallback;
    /**
     * Null until loadAd runs; showAd dereferences it, so loadAd must come first.
     */
    private InMobiInterstitial mInMobiInterstitial;

    public InmobiRewardAd(PAGMRewardAdConfiguration configuration, PAGMAdLoadCallback<PAGMRewardAd> callback) {
        this.mConfiguration = configuration;
        this.mCallback = callback;
    }

    public void loadAd() {
        long placementId = InmobiAdapterUtils.getPlacementId(mConfiguration);
        mInMobiInterstitial = new InMobiInterstitial(mConfiguration.getContext(), placementId, getRewardAdEventListener());
        mInMobiInterstitial.load();
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> customData) {
        // The activity and customData are not used; InMobi presents the interstitial itself.
        mInMobiInterstitial.show();
    }

    private InterstitialAdEventListener getRewardAdEventListener() {
        return new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(@NonNull InMobiInterstitial interstitial, @NonNull AdMetaInfo adMetaInfo) {
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi reward onAdLoadSucceeded()");
                // The CPM is set before onSuccess, so the price is in place when the host hears of
                // the load.
                InmobiAdapterUtils.setCpmAfterAdLoaded(InmobiRewardAd.this, mConfiguration, adMetaInfo);
                mCallback.onSuccess(InmobiRewardAd.this);
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiInterstitial interstitial, @NonNull InMobiAdRequestStatus status) {
                PAGMErrorModel error = InmobiAdapterUtils.getInmobiAdnError(status);
                mCallback.onFailure(error);
                // The failure is logged after it is reported, using the message from the mapped
                // error.
                PAGMLog.e("inmobi_in_pangle", "load inmobi reward ad fail, reason is:" + error.getErrorMessage());
            }

            @Override
            public void onRewardsUnlocked(@NonNull InMobiInterstitial interstitial, Map<Object, Object> rewards) {
                // A null or empty reward map is reported as a reward failure, and no reward item
                // is produced.
                if (rewards == null || rewards.size() == 0) {
                    if (pagmRewardAdCallback != null) {
                        PAGMErrorModel error = InmobiAdapterUtils.getInmobiAdnError(301);
                        pagmRewardAdCallback.onUserEarnedRewardFail(error);
                    }
                    return;
                }

                String rewardName = "";
                String rewardAmountStr = "";
                // The loop walks the keys and keeps the latest name and amount text, stopping at
                // the first entry where both are non-empty; for {"coins": 5}, name becomes "coins"
                // and the amount text becomes "5". If no entry qualifies, the values from the last
                // key visited remain.
                Iterator<?> iter = rewards.keySet().iterator();
                while (iter.hasNext()) {
                    Object rewardKey = iter.next();
                    rewardName = rewardKey.toString();
                    Object rewardAmount = rewards.get(rewardKey);
                    if (rewardAmount != null) {
                        rewardAmountStr = rewardAmount.toString();
                    }
                    if (!TextUtils.isEmpty(rewardName) && !TextUtils.isEmpty(rewardAmountStr)) {
                        break;
                    }
                }

                // The amount defaults to 1: "5" parses to 5, while "2.5" or "abc" throws
                // NumberFormatException and stays 1, and empty text skips parsing entirely.
                int rewardAmounts = 1;
                if (!TextUtils.isEmpty(rewardAmountStr)) {
                    try {
                        rewardAmounts = Integer.parseInt(rewardAmountStr);
                    } catch (NumberFormatException e) {
                        PAGMLog.e("inmobi_in_pangle", "NumberFormatException occurred when getting reward, reward amount = 1 by default");
                    }
                }
                if (pagmRewardAdCallback != null) {
                    PAGMRewardItem rewardItem = new PAGMRewardItem(rewardAmounts, rewardName);
                    pagmRewardAdCallback.onUserEarnedReward(rewardItem);
                }
            }

            @Override
            public void onAdClicked(@NonNull InMobiInterstitial interstitial, Map<Object, Object> map) {
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi reward onAdClicked()");
                if (pagmRewardAdCallback != null) {
                    pagmRewardAdCallback.onAdClicked();
                }
            }

            @Override
            public void onAdImpression(@NonNull InMobiInterstitial interstitial) {
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi reward onAdImpression()");
                // Impressions are only logged and passed to the base listener; the host's show
                // event comes from onAdDisplayed instead.
                super.onAdImpression(interstitial);
            }

            @Override
            public void onAdDisplayed(@NonNull InMobiInterstitial interstitial, @NonNull AdMetaInfo adMetaInfo) {
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi reward onAdDisplayed()");
                if (pagmRewardAdCallback != null) {
                    // This is the only place where onAdShowed reaches the host for rewarded ads.
                    pagmRewardAdCallback.onAdShowed();
                }
            }

            @Override
            public void onAdDismissed(@NonNull InMobiInterstitial interstitial) {
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi reward onAdDismissed()");
                if (pagmRewardAdCallback != null) {
                    pagmRewardAdCallback.onAdDismissed();
                }
            }

            @Override
            public void onAdDisplayFailed(@NonNull InMobiInterstitial interstitial) {
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi reward onAdDisplayFailed()");
                if (pagmRewardAdCallback != null) {
                    // A failed display is turned into a mediation error by the adapter utility and
                    // reported as a show failure.
                    pagmRewardAdCallback.onAdShowFailed(InmobiAdapterUtils.getInmobiAdnError(300));
                }
            }
        };
    }
}
