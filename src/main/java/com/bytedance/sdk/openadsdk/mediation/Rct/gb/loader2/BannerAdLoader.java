/*
 * Loads banner ads through a mediation adapter. startLoad gets the adapter, builds a
 * PAGMBannerAdConfiguration that carries the requested width and height, and turns the adapter's
 * callbacks into AdLoadListener events. The static buildBannerSizes works on its own: it asks the
 * network's adapter which sizes it supports and returns the best match for the request as a
 * one-element JSON array.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.config.AdConfigProvider;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.adn.AdapterManager;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdLoadRequest;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerAdLoader extends BaseAdapterLoader<PAGMBannerAdConfiguration> {

    /**
     * Always returns an array holding exactly one object. Missing input, an unknown adapter or an
     * exception leave that object empty, as [{}]; a mapping with no match gives
     * [{"width":-1,"height":-1}].
     */
    public static JSONArray buildBannerSizes(AdRequest2 adRequest, Context context, AdContext adContext) {
        JSONArray bannerSizes = new JSONArray();
        JSONObject bannerSize = new JSONObject();
        // The object is added before it is filled, so every early return still gives the
        // one-element array.
        bannerSizes.put(bannerSize);
        if (adRequest == null || context == null || adContext == null) {
            return bannerSizes;
        }
        try {
            PAGMAdapter adapter = AdapterManager.getInstance().getAdapter(adContext.getAdnName());
            if (adapter == null) {
                return bannerSizes;
            }
            // AdLoadRequest is built only to reuse buildExtraBundle; its extras go to the size
            // mapping together with the adapter's supported sizes for this context.
            PAGMBannerSize requestedSize = new PAGMBannerSize(adRequest.getWidth(), adRequest.getHeight());
            AdLoadRequest request = new AdLoadRequest(adRequest, adContext);
            Bundle extraBundle = buildExtraBundle(request);
            // 映射出最优bannerSize
            PAGMBannerSize bestResult = PAGMBannerUtils.mappingSize(extraBundle, requestedSize, adapter.supportBannerSizeCollection(context));
            if (bestResult != null) {
                bannerSize.put("width", bestResult.getWidth());
                bannerSize.put("height", bestResult.getHeight());
            } else {
                // 未找到合适的尺寸，设置无效值
                bannerSize.put("width", -1);
                bannerSize.put("height", -1);
            }
        } catch (Throwable ignored) {

        }
        return bannerSizes;
    }

    public PAGMBannerAdConfiguration createConfiguration(@NonNull PAGMAdapter adapter, @NonNull AdLoadRequest request) {
        AdRequest2 adRequest = request.getAdRequest();

        // The banner size here is the raw width and height from the request, not the mapped size
        // from buildBannerSizes.
        return new PAGMBannerAdConfiguration(
                AdManagerFactory.getContext(),
                AdConfigProvider.getInstance().getUserData(),
                request.getBidResult() != null ? request.getBidResult().getPayload() : null,
                buildRequestBundle(request),
                buildAdapterBundle(adapter, adRequest),
                AdConfigProvider.getInstance().getChildDirected(),
                AdConfigProvider.getInstance().getGdprConsent(),
                AdConfigProvider.getInstance().getDoNotSell(),
                AdConfigProvider.getInstance().getPaConsent(),
                new PAGMBannerSize(adRequest.getWidth(), adRequest.getHeight()),
                adRequest.getAdString()
        );
    }

    @Override
    public void startLoad(@NonNull AdLoadRequest request, @NonNull AdLoadListener listener) {
        try {
            PAGMAdapter adapter = load(request, listener);
            // A null adapter ends the load here without a listener call from this method.
            if (adapter == null) {
                return;
            }
            adapter.loadBannerAd(createConfiguration(adapter, request), new PAGMAdLoadCallback<PAGMBannerAd>() {
                @Override
                public void onSuccess(PAGMBannerAd adapterAd) {
                    listener.onSuccess(newAdResponse(request, adapterAd));
                }

                @Override
                public void onFailure(@NonNull PAGMErrorModel pagError) {
                    listener.onError(newErrorResponse(request, new AdError2(pagError.getErrorCode(), pagError.getErrorMessage())));
                }
            });
        } catch (Throwable e) {
            // Any throwable before or while starting the adapter load is reported as error 41010
            // with the exception message.
            listener.onError(newErrorResponse(request, new AdError2(41010, e.getMessage())));
        }
    }
}
