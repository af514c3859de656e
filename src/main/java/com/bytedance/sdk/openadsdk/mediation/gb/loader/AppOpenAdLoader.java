/*
 * Loads an app-open ad through the mediation adapter held by AdLoaderBase. loadAd checks the slot
 * params type, merges adapter config, load extras, the slot's server params and the caller's map
 * into a request Bundle, and adds adn_slot_id and max_timeout. It then wraps that Bundle with app
 * and SDK identity from AdConfigProvider into a PAGMAppOpenAdConfiguration. The adapter answers
 * through a PAGMAdLoadCallback: on success the ad goes to notifyLoadSuccess inside an AdContext,
 * and on failure the error model becomes an AdError2 for notifyLoadFail.
 */
package com.bytedance.sdk.openadsdk.mediation.gb.loader;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adn.AdLoaderBase;
import com.bytedance.sdk.openadsdk.mediation.adn.AdapterManager;
import com.bytedance.sdk.openadsdk.mediation.config.AdConfigProvider;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdSlotConfig;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.slot.params.VideoSlotParams;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;

import java.util.Map;

public class AppOpenAdLoader extends AdLoaderBase {

    public VideoSlotParams videoSlotParams;

    @Override
    public void destroy() {

    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> map) {

        // Only VideoSlotParams is accepted; any other type, null included, reports a load failure
        // and leaves videoSlotParams as it was.
        if (this.slotParams instanceof VideoSlotParams) {
            videoSlotParams = (VideoSlotParams) this.slotParams;
        } else {
            notifyLoadFail(new AdError2("ClassCastException：load ad fail mGMAdSlotSplash is not GMAdSlotSplash"));
        }

        Bundle buildAdRequestBundle = AdapterManager.buildAdRequestBundle(adapterConfig, getLoadExtras(), this.slotConfig.getServerParams(), map);

        // The key is filled only when the merged bundle lacks it, so a slot id already supplied by
        // config, extras or the map wins over getAdnSlotId().
        if (!buildAdRequestBundle.containsKey("adn_slot_id")) {
            buildAdRequestBundle.putString("adn_slot_id", getAdnSlotId());
        }

        final AdSlotConfig AdSlotConfig = this.slotConfig;
        if (AdSlotConfig != null) {
            // putInt replaces any existing max_timeout, so here the slot config's value wins,
            // unlike adn_slot_id above.
            buildAdRequestBundle.putInt("max_timeout", AdSlotConfig.getMaxTimeout());
        }


        // The bid response is passed as an empty string, not null, when no network info is set.
        PAGMAppOpenAdConfiguration configuration = new PAGMAppOpenAdConfiguration(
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

        adapter.loadAppOpenAd(configuration, new PAGMAdLoadCallback() {
            @Override
            public void onSuccess(Object o) {
                // The adapter's result is cast to PAGMAppOpenAd; an object of another type throws
                // ClassCastException inside the callback.
                onAdLoaded((PAGMAppOpenAd) o);
            }

            public void onAdLoaded(final PAGMAppOpenAd appOpenAd) {
                notifyLoadSuccess(new AdContext(appOpenAd));
            }

            @Override
            public void onFailure(@NonNull PAGMErrorModel model) {
                notifyLoadFail(new AdError2(model.getErrorCode(), model.getErrorMessage()));
            }
        });

    }
}
