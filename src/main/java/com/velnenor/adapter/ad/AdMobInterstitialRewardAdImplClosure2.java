/*
 * Processes the rewarded ad's revenue event. It stores the serving ad source name and an
 * extra-info object on the outer ad. When a mediation callback exists, it then reports onAdShowed
 * and the revenue as cpm and currency strings.
 */
package com.velnenor.adapter.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.velnenor.adapter.AdMobUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 监听收益回调
 */
class AdMobInterstitialRewardAdImplClosure2 implements OnPaidEventListener {
    final AdMobInterstitialRewardAdImpl impl;

    public AdMobInterstitialRewardAdImplClosure2(AdMobInterstitialRewardAdImpl impl) {
        this.impl = impl;
    }

    /**
     * 监听收益回调
     */
    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // The response info, and the loaded-adapter info inside it, are each null-checked. The
        // source name is set only when both exist.
        ResponseInfo responseInfo = impl.mInterstitialAd.getResponseInfo();
        AdapterResponseInfo loadedAdapterResponseInfo = null;
        if (responseInfo != null) {
            loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            if (loadedAdapterResponseInfo != null) {
                impl.outerAd.setSubAdnName(loadedAdapterResponseInfo.getAdSourceName());
            }
        }
        // Called on every paid event, including when both response objects are null.
        impl.outerAd.setAdnEventExtra(AdMobUtils.createExtraInfo(adValue, loadedAdapterResponseInfo, responseInfo));
        if (impl.outerAd.pagmInterstitialAdCallback != null) {
            impl.outerAd.pagmInterstitialAdCallback.onAdShowed();
            if (adValue != null) {
                Map<String, String> extraInfo = new HashMap<>();
                // Micros divided by 1000 in long arithmetic. For example, 750,000 micros yields
                // "750" and 999 yields "0".
                extraInfo.put("cpm", String.valueOf(adValue.getValueMicros() / 1000));
                extraInfo.put("currency", adValue.getCurrencyCode());
                impl.outerAd.pagmInterstitialAdCallback.onAdReturnRevenue(extraInfo);
            }
        }
    }
}
