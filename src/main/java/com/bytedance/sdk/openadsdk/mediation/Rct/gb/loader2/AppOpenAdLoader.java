/*
 * Builds an app-open ad configuration for a mediation adapter and runs that adapter's load,
 * turning its callbacks into AdLoadListener events. startLoad gets the adapter from the base
 * class's load and builds the configuration from the global AdConfigProvider settings, the bid
 * payload and the base-class bundles. It then gives the adapter a callback that wraps results with
 * newAdResponse or newErrorResponse.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.config.AdConfigProvider;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdLoadRequest;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;

public class AppOpenAdLoader extends BaseAdapterLoader<PAGMAppOpenAdConfiguration> {

    public PAGMAppOpenAdConfiguration createConfiguration(@NonNull PAGMAdapter adapter, @NonNull AdLoadRequest request) {
        AdRequest2 adRequest = request.getAdRequest();

        // The bid payload is null for requests without a bid result; user data and consent flags
        // come from the process-wide AdConfigProvider.
        return new PAGMAppOpenAdConfiguration(
                AdManagerFactory.getContext(),
                AdConfigProvider.getInstance().getUserData(),
                request.getBidResult() != null ? request.getBidResult().getPayload() : null,
                buildRequestBundle(request),
                buildAdapterBundle(adapter, adRequest),
                AdConfigProvider.getInstance().getChildDirected(),
                AdConfigProvider.getInstance().getGdprConsent(),
                AdConfigProvider.getInstance().getDoNotSell(),
                AdConfigProvider.getInstance().getPaConsent(),
                adRequest.getAdString()
        );
    }

    @Override
    public void startLoad(@NonNull AdLoadRequest request, @NonNull AdLoadListener listener) {
        try {
            PAGMAdapter adapter = load(request, listener);
            // A null adapter ends the load here, and this method makes no listener call for that
            // case.
            if (adapter == null) {
                return;
            }
            adapter.loadAppOpenAd(createConfiguration(adapter, request), new PAGMAdLoadCallback<PAGMAppOpenAd>() {
                @Override
                public void onSuccess(PAGMAppOpenAd adapterAd) {
                    listener.onSuccess(newAdResponse(request, adapterAd));
                }

                @Override
                public void onFailure(@NonNull PAGMErrorModel pagError) {
                    listener.onError(newErrorResponse(request, new AdError2(pagError.getErrorCode(), pagError.getErrorMessage())));
                }

            });
        } catch (Throwable e) {
            // Any throwable while getting the adapter, building the configuration or starting the
            // load is reported as error 41010 with the exception message.
            listener.onError(newErrorResponse(request, new AdError2(41010, e.getMessage())));
        }
    }
}
