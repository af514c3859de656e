package com.velnenor.adapter.ad;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class AdMobRewardedAdImplClosure extends FullScreenContentCallback {

     final  AdMobRewardedAdImpl impl;

    public AdMobRewardedAdImplClosure(AdMobRewardedAdImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onAdClicked() {
        // Called when a click is recorded for an ad.
        if (impl.outerAd.pagmRewardAdCallback!=null) {
            impl.outerAd.pagmRewardAdCallback.onAdClicked();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        if (impl.outerAd.pagmRewardAdCallback!=null) {
            impl.outerAd.pagmRewardAdCallback.onAdDismissed();
        }
        impl.admobRewardedAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Called when ad fails to show.
        if (impl.outerAd.pagmRewardAdCallback!=null) {
            impl.outerAd.pagmRewardAdCallback.onAdShowFailed(new PAGMErrorModel(adError.getCode(), adError.getMessage()));
        }
    }

    @Override
    public void onAdImpression() {
        // Called when an impression is recorded for an ad.
        if (impl.outerAd.pagmRewardAdCallback!=null) {
            impl.outerAd.pagmRewardAdCallback.onAdShowed();
        }
    }
}
