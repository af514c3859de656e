/*
 * Loads a rewarded-video ad from GMAdSlotRewardVideo slot params. It builds the request Bundle
 * from adapter config, load extras, server params and the caller's map. It then passes that Bundle
 * to the adapter's loadRewardAd, together with the app id, bid response, publisher bundle, SDK
 * identity and mute status. Results come back through the callback, either to notifyLoadSuccess
 * wrapped in an AdContext or to notifyLoadFail as an AdError2.
 */
package com.bytedance.sdk.openadsdk.mediation.gb.loader;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adn.AdLoaderBase;
import com.bytedance.sdk.openadsdk.mediation.adn.AdapterManager;
import com.bytedance.sdk.openadsdk.mediation.config.AdConfigProvider;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.slot.params.GMAdSlotRewardVideo;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;

import java.util.Map;

public class RewardAdLoader extends AdLoaderBase {

    public GMAdSlotRewardVideo rewardSlotParams;

    @Override
    public void destroy() {

    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> map) {

        // Any other slot params type, or null, reports a failure and leaves rewardSlotParams
        // unchanged.
        if (this.slotParams instanceof GMAdSlotRewardVideo) {
            rewardSlotParams = (GMAdSlotRewardVideo) this.slotParams;
        } else {
            notifyLoadFail(new AdError2("ClassCastException：load ad fail mGMAdSlotRewardVideo is not GMAdSlotRewardVideo"));
        }

        Bundle buildAdRequestBundle = AdapterManager.buildAdRequestBundle(adapterConfig, getLoadExtras(), slotConfig.getServerParams(), map);

        // An existing adn_slot_id entry takes precedence over getAdnSlotId().
        if (!buildAdRequestBundle.containsKey("adn_slot_id")) {
            buildAdRequestBundle.putString("adn_slot_id", getAdnSlotId());
        }

        // With no networkInfo the bid response argument is an empty string; the publisher bundle
        // and mute status are both derived from the same caller map.
        PAGMRewardAdConfiguration configuration = new PAGMRewardAdConfiguration(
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

        adapter.loadRewardAd(configuration, new PAGMAdLoadCallback() {
            @Override
            public void onSuccess(Object o) {
                // Casts the adapter's result; a different type throws ClassCastException in the
                // callback.
                onAdLoaded((PAGMRewardAd) o);
            }

            public void onAdLoaded(final PAGMRewardAd splashAd) {
                notifyLoadSuccess(new AdContext(splashAd));
            }

            @Override
            public void onFailure(@NonNull PAGMErrorModel model) {
                notifyLoadFail(new AdError2(model.getErrorCode(), model.getErrorMessage()));
            }
        });

    }
}
