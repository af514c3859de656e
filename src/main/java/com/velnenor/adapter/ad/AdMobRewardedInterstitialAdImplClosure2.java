/*
 * Passes AdMob paid events for a shown rewarded interstitial ad on to the PAGM reward callback. It
 * stores the serving ad source name and extra event data on the wrapper, then reports the ad as
 * shown and forwards the revenue.
 */
package com.velnenor.adapter.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.velnenor.adapter.AdMobUtils;

import java.util.HashMap;

class AdMobRewardedInterstitialAdImplClosure2 implements OnPaidEventListener {

    final AdMobRewardedInterstitialAdImpl impl;

    public AdMobRewardedInterstitialAdImplClosure2(AdMobRewardedInterstitialAdImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        AdapterResponseInfo adapterResponseInfo = null;
        // Without response info or adapter info the source name is not set, yet the extra info is
        // still built from whatever is available.
        ResponseInfo responseInfo = impl.mRewardedInterstitialAd.getResponseInfo();
        if (responseInfo != null) {
            adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            if (adapterResponseInfo != null) {
                impl.outerAd.setSubAdnName(adapterResponseInfo.getAdSourceName());
            }
        }
        impl.outerAd.setAdnEventExtra(AdMobUtils.createExtraInfo(adValue, adapterResponseInfo, responseInfo));

        if (impl.outerAd.pagmRewardAdCallback != null) {
            impl.outerAd.pagmRewardAdCallback.onAdShowed();
            if (adValue != null) {
                HashMap<String, String> map = new HashMap<>();
                // cpm is the micro value divided by 1000 and truncated, e.g. 1,234,567 micros
                // gives "1234"; the currency code is passed on as is.
                map.put("cpm", String.valueOf(adValue.getValueMicros() / 1000L));
                map.put("currency", adValue.getCurrencyCode());
                impl.outerAd.pagmRewardAdCallback.onAdReturnRevenue(map);
            }
        }
    }
}
