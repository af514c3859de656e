/*
 * Loads an interstitial ad through the adapter held by AdLoaderBase. It resolves the slot params,
 * merges config, extras, server params and the caller's map into a request Bundle, wraps that with
 * app and SDK identity into a PAGMInterstitialAdConfiguration, and calls the adapter. The callback
 * turns a loaded PAGMInterstitialAd into an AdContext for notifyLoadSuccess, and turns an error
 * model into an AdError2 for notifyLoadFail. Unlike the app-open loader, no max_timeout is written
 * into the bundle here.
 */
package com.bytedance.sdk.openadsdk.mediation.gb.loader;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adn.AdLoaderBase;
import com.bytedance.sdk.openadsdk.mediation.adn.AdapterManager;
import com.bytedance.sdk.openadsdk.mediation.config.AdConfigProvider;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.slot.params.BannerSlotParams;
import com.bytedance.sdk.openadsdk.mediation.slot.params.GMAdSlotInterstitialFull;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;

import java.util.Map;

public class InterstitialAdLoader extends AdLoaderBase {

    public BannerSlotParams bannerSlotParams;

    @Override
    public void destroy() {

    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> map) {

        // Two slot shapes are accepted, and the wrapper is checked first: a
        // GMAdSlotInterstitialFull is unwrapped to its inner BannerSlotParams, and a bare
        // BannerSlotParams is used as is. Anything else, null included, reports a load failure.
        if (this.slotParams instanceof GMAdSlotInterstitialFull) {
            bannerSlotParams = ((GMAdSlotInterstitialFull) this.slotParams).getSlotParams();
        } else if (this.slotParams instanceof BannerSlotParams) {
            bannerSlotParams = (BannerSlotParams) this.slotParams;
        } else {
            notifyLoadFail(new AdError2("ClassCastException：load ad fail mGMAdSlotFullVideo is not GMAdSlotInterstitialFull or GMAdSlotFullVideo"));
        }

        Bundle buildAdRequestBundle = AdapterManager.buildAdRequestBundle(adapterConfig, getLoadExtras(), slotConfig.getServerParams(), map);
        // A slot id already present in the merged bundle is kept; getAdnSlotId() only fills a
        // missing one.
        if (!buildAdRequestBundle.containsKey("adn_slot_id")) {
            buildAdRequestBundle.putString("adn_slot_id", getAdnSlotId());
        }

        PAGMInterstitialAdConfiguration configuration = new PAGMInterstitialAdConfiguration(
                context,
                AdConfigProvider.getInstance().getAppId(),
                this.networkInfo != null ? this.networkInfo.getBidResponse() : "",
                buildAdRequestBundle,
                AdapterManager.buildPublisherBundle(adapter, map),
                AdConfigProvider.getInstance().getAdnName(),
                AdConfigProvider.getInstance().getAdnChannel(),
                AdConfigProvider.getInstance().getSdkVersion(),
                AdConfigProvider.getInstance().getSdkChannelVersion(),
                AdapterManager.getMuteStatus(map)
        );

        adapter.loadInterstitialAd(configuration, new PAGMAdLoadCallback() {
            @Override
            public void onSuccess(Object o) {
                // A success result that is not a PAGMInterstitialAd throws ClassCastException
                // here.
                onAdLoaded((PAGMInterstitialAd) o);
            }

            public void onAdLoaded(final PAGMInterstitialAd splashAd) {
                notifyLoadSuccess(new AdContext(splashAd));
            }

            @Override
            public void onFailure(@NonNull PAGMErrorModel model) {
                // The adapter's code and message are carried over unchanged into the AdError2.
                notifyLoadFail(new AdError2(model.getErrorCode(), model.getErrorMessage()));
            }
        });

    }
}
