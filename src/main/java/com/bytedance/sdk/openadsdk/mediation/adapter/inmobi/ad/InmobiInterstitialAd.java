package com.bytedance.sdk.openadsdk.mediation.adapter.inmobi.ad;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.inmobi.InmobiAdapterUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class InmobiInterstitialAd extends PAGMInterstitialAd {
    private InMobiInterstitial mInMobiInterstitial;

    protected final PAGMInterstitialAdConfiguration mConfiguration;
    protected final PAGMAdLoadCallback<PAGMInterstitialAd> mCallback;
    //**************************广告设置标准方法**************************

    /**
     * PAGMInterstitialAd 初始化
     *
     * @param adConfiguration 适配器请求广告所需要的数据模型
     * @param callback        聚合适配器反馈给广告事件的接口
     */
    public InmobiInterstitialAd(@NonNull PAGMInterstitialAdConfiguration adConfiguration,
                                @NonNull PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        mConfiguration = adConfiguration;
        mCallback = callback;
    }

    /**
     * 加载广告方法
     */
    public void loadAd() {
        long placementId = InmobiAdapterUtils.getPlacementId(mConfiguration);
        mInMobiInterstitial = new InMobiInterstitial(mConfiguration.getContext(), placementId, getInterstitialAdEventListener());
        mInMobiInterstitial.load();
    }

    /**
     * 广告的展示方法
     *
     * @param activity 展示广告的 Activity
     * @param map      展示广告的具体数据模型
     */
    @Override
    public void showAd(Activity activity, Map<String, Object> map) {
        mInMobiInterstitial.show();
    }

    private InterstitialAdEventListener getInterstitialAdEventListener() {
        return new InterstitialAdEventListener() {
            /**
             * Notify the host application that an ad has been loaded successfully.
             *
             * @param inMobiInterstitial The instance of the inMobiInterstitial for which this callback was
             *                     generated.
             * @param adInfo       The adInfo object containing meta-data for the ad sent by the
             *                     server. It contains placement type,
             *                     placementId, creativeId, markup, placement type.
             */
            @Override
            public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adInfo) {
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi interstitial onAdLoadSucceeded()");
                InmobiAdapterUtils.setCpmAfterAdLoaded(InmobiInterstitialAd.this, mConfiguration, adInfo);
                mCallback.onSuccess(InmobiInterstitialAd.this);
            }

            /**
             *Notify the host application that an ad has failed to load.
             *
             * @param inMobiInterstitial The instance of the inMobiInterstitial for which the same was
             *                     generated.
             */
            @Override
            public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus requestStatus) {
                PAGMLog.e("inmobi_in_pangle", "trigger inmobi interstitial onAdLoadFailed()");
                PAGMErrorModel adapterError = InmobiAdapterUtils.getInmobiAdnError(300);
                mCallback.onFailure(adapterError);
            }

            /**
             * Notify the host application that an ad has been clicked, and is about to navigate away
             * from app.
             *
             * @param inMobiInterstitial The instance of the inMobiInterstitial for which the callback was
             *                     generated.
             * @param params       The Map of params used for notification.
             */
            @Override
            public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> params) {
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi interstitial onAdClicked()");
                if (pagmInterstitialAdCallback != null) {
                    pagmInterstitialAdCallback.onAdClicked();
                }
            }

            /**
             * Notify the host application that an ad has been successfully displayed.
             *
             * @param inMobiInterstitial The instance of the inMobiInterstitial for which the callback was
             *                     generated.
             * @param adInfo       The instance of AdMetaInfo containing meta info like placementType,
             *                     markup and placementId.
             */
            @Override
            public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adInfo) {
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi interstitial onAdDisplayed()");
                if (pagmInterstitialAdCallback != null) {
                    pagmInterstitialAdCallback.onAdShowed();
                }
            }

            /**
             * Notify the host application that an ad has returned to host application.
             *
             * @param inMobiInterstitial The instance of the inMobiInterstitial for which the callback was
             *                     generated.
             */
            @Override
            public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi interstitial onAdDismissed()");
                if (pagmInterstitialAdCallback != null) {
                    pagmInterstitialAdCallback.onAdDismissed();
                }
            }

            /**
             * Notify the host application that an ad has failed to display.
             *
             * @param inMobiInterstitial The instance of the inMobiInterstitial for which the same was
             *                     generated.
             */
            @Override
            public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                PAGMLog.e("inmobi_in_pangle", "trigger inmobi interstitial onAdDisplayFailed()");
                if (pagmInterstitialAdCallback != null) {
                    PAGMErrorModel adapterError = InmobiAdapterUtils.getInmobiAdnError(300);
                    pagmInterstitialAdCallback.onAdShowFailed(adapterError);
                }
            }
        };
    }

}
