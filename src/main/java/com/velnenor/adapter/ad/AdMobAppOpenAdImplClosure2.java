/*
 * Paid-event listener for an app-open ad. It records the serving ad source and AdMob's extra info
 * on the outer ad, then reports a show and the revenue to the framework callback.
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

class AdMobAppOpenAdImplClosure2 implements OnPaidEventListener {

    final AdMobAppOpenAdImpl impl;

    public AdMobAppOpenAdImplClosure2(AdMobAppOpenAdImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // Reads the ad currently held by the implementation, so this must run while appOpenAd is
        // still set.
        ResponseInfo responseInfo = impl.appOpenAd.getResponseInfo();
        AdapterResponseInfo loadedAdapterResponseInfo = null;
        if (responseInfo != null) {
            loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            if (loadedAdapterResponseInfo != null) {
                // The sub-network name is updated only when AdMob reports which adapter served the
                // ad.
                impl.outerAd.setSubAdnName(loadedAdapterResponseInfo.getAdSourceName());
            }
        }
        // The extra info is built and stored even when the response data is null and even when no
        // framework callback is set.
        Map<String, String> extraAdmob = AdMobUtils.createExtraInfo(adValue, loadedAdapterResponseInfo, responseInfo);
        impl.outerAd.setAdnEventExtra(extraAdmob);
        if (impl.outerAd.pagmAppOpenAdCallback != null) {
            // onAdShowed is also sent here, in addition to the impression listener, so the
            // framework may receive it more than once per show.
            impl.outerAd.pagmAppOpenAdCallback.onAdShowed();
            if (adValue != null) {
                HashMap<String, String> ecpm = new HashMap<>();
                // Micros are divided by 1000 with integer truncation. For example, 2,500,000
                // micros gives "2500" and 1,999 gives "1".
                ecpm.put("cpm", String.valueOf(adValue.getValueMicros() / 1000));
                ecpm.put("currency", adValue.getCurrencyCode());
                impl.outerAd.pagmAppOpenAdCallback.onAdReturnRevenue(ecpm);
            }
        }
    }
}
