/*
 * Handles paid events for native banner ads loaded by AMLoadNativeBanner. It reaches the loaded
 * NativeAd and the outer PAGMBannerAd through the parent loader, records the network source name
 * and extra event data, then reports a show. When an AdValue is present it also reports revenue
 * with CPM and currency.
 */
package com.velnenor.adapter.load;

import format.MessageFormatter;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.velnenor.adapter.AdMobUtils;

import java.util.HashMap;

class AMLoadNativeBannerClosure1x1x1 implements OnPaidEventListener {

    /**
     * The loader whose outerAd holds mNativeAd, which must be set before any paid event arrives.
     */
    final AMLoadNativeBanner parent;

    public AMLoadNativeBannerClosure1x1x1(AMLoadNativeBanner parent) {
        this.parent = parent;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        PAGMBaseAd baseAd = parent.outerAd.getOuterAd();
        if (baseAd != null) {
            ResponseInfo mResponseInfo = parent.outerAd.mNativeAd.getResponseInfo();
            AdapterResponseInfo loadedAdapterResponseInfo = null;
            // With no response info, the source name is left unset and createExtraInfo receives
            // null for both infos.
            if (mResponseInfo != null) {
                loadedAdapterResponseInfo
                        = mResponseInfo.getLoadedAdapterResponseInfo();
                if (loadedAdapterResponseInfo != null) {
                    baseAd.setSubAdnName(loadedAdapterResponseInfo.getAdSourceName());
                }
            }

            baseAd.setAdnEventExtra(AdMobUtils.createExtraInfo(adValue, loadedAdapterResponseInfo, mResponseInfo));

            if (parent.outerAd.getOuterAd().pagmBannerAdCallback != null) {
                parent.outerAd.getOuterAd().pagmBannerAdCallback.onAdShowed();
                if (adValue != null) {
                    // CPM is micros divided by 1000 and truncated, so 1,234,567 micros becomes
                    // "1234"; the currency code is added to the map next.
                    HashMap<String, String> ecpmInfo = MessageFormatter.mapOf("cpm", String.valueOf(adValue.getValueMicros() / 1000L));

                    ecpmInfo.put("currency", adValue.getCurrencyCode());
                    parent.outerAd.getOuterAd().pagmBannerAdCallback.onAdReturnRevenue(ecpmInfo);
                }
            }
        }
    }
}
