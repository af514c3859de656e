/*
 * Loads a native ad through a mediation adapter. startLoad gets the adapter from the inherited
 * load, builds a PAGMNativeAdConfiguration and calls loadNativeAd. The adapter callback is mapped
 * onto the listener's success or error response, and an exception thrown during that setup becomes
 * error 41010.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.config.AdConfigProvider;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdLoadRequest;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;

/**
 * 原生广告加载类，负责加载原生广告
 *
 */
public class NativeAdLoader extends BaseAdapterLoader<PAGMNativeAdConfiguration> {

    public PAGMNativeAdConfiguration createConfig(@NonNull PAGMAdapter adapter,
                                                  @NonNull AdLoadRequest request) {
        // Settings come from AdConfigProvider, while the bundles and extra data come from this
        // request. The ad markup is taken from the bid result, or is null when the request has
        // none.
        AdRequest2 adRequest = request.getAdRequest();
        return new PAGMNativeAdConfiguration(AdManagerFactory.getContext(),
                AdConfigProvider.getInstance().getUserData(),
                request.getBidResult() != null ? request.getBidResult().getAdMarkup() : null,
                BaseAdapterLoader.buildRequestBundle(request),
                BaseAdapterLoader.buildAdapterBundle(adapter, adRequest),
                AdConfigProvider.getInstance().getChildDirected(),
                AdConfigProvider.getInstance().getGdprConsent(),
                AdConfigProvider.getInstance().getDoNotSell(),
                AdConfigProvider.getInstance().getMuteState(),
                adRequest.getExtraData());
    }

    @Override
    public void startLoad(final @NonNull AdLoadRequest request, final @NonNull AdLoadListener listener) {
        try {
            PAGMAdapter adapter = load(request, listener);
            // When load returns null, nothing more happens here and the listener is not called by
            // this method.
            if (adapter != null) {
                adapter.loadNativeAd(createConfig(adapter, request), new PAGMAdLoadCallback<PAGMNativeAd>() {
                    @Override
                    public void onSuccess(PAGMNativeAd pagmNativeAd) {
                        listener.onSuccess(newAdResponse(request, pagmNativeAd));
                    }

                    @Override
                    public void onFailure(@NonNull PAGMErrorModel errorModel) {
                        // The adapter's error code and message pass through unchanged.
                        listener.onError(newErrorResponse(request, new AdError2(errorModel.getErrorCode(),
                                errorModel.getErrorMessage())));
                    }
                });
            }
        } catch (Throwable e) {
            // Any throwable raised during setup or the start of the load, including runtime
            // errors, becomes code 41010 with its message, which may be null.
            listener.onError(newErrorResponse(request, new AdError2(41010, e.getMessage())));
        }
    }
}
