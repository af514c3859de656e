package com.bytedance.sdk.openadsdk.mediation.adapter.inmobi.ad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.inmobi.InmobiAdapterUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMUtils;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Map;

public class InmobiBannerAd extends PAGMBannerAd {
    private InMobiBanner mInMobiBannerView;
    private FrameLayout mContainerView;

    protected final PAGMBannerAdConfiguration mConfiguration;
    protected final PAGMAdLoadCallback<PAGMBannerAd> mCallback;
    private boolean mIsShowCallback;

    //**************************广告设置标准方法**************************

    /**
     * PAGMBanner 构造函数
     *
     * @param adConfiguration 适配器请求广告所需要的数据模型
     * @param callback        聚合适配器与 Banner 广告事件进行交互的接口
     */
    public InmobiBannerAd(@NonNull PAGMBannerAdConfiguration adConfiguration,
                          @NonNull PAGMAdLoadCallback<PAGMBannerAd> callback) {
        mConfiguration = adConfiguration;
        mCallback = callback;
    }


    /**
     * 加载广告方法
     */
    public void loadAd() {
        PAGMBannerSize size = getMatchInmobiBannerSizeWithPangleBannerSize();
        if (size == null) {
            mCallback.onFailure(InmobiAdapterUtils.getAdapterError(103));
            return;
        }
        long placementId = InmobiAdapterUtils.getPlacementId(mConfiguration);
        Context context = mConfiguration.getContext();
        mInMobiBannerView = new InMobiBanner(context, placementId);
        mInMobiBannerView.setListener(getBannerAdEventListener());
        mContainerView = new FrameLayout(context);
        mContainerView.addView(mInMobiBannerView, new FrameLayout.LayoutParams(
                PAGMUtils.dip2px(context, size.getWidth()), PAGMUtils.dip2px(context, size.getHeight())));
        mInMobiBannerView.load();
    }

    /**
     * 销毁方法
     */
    @Override
    public void onDestroy() {
        if (mInMobiBannerView != null) {
            mInMobiBannerView.destroy();
        }
    }

    /**
     * 获取广告view
     *
     * @return reference view
     */
    @Override
    public View getBannerView() {
        if (mIsShowCallback && pagmBannerAdCallback != null) {
            mIsShowCallback = false;
            pagmBannerAdCallback.onAdShowed();
        }
        return mContainerView;
    }

    /**
     * 根据聚合传给联盟的数据，查找配置的匹配的横幅尺寸
     *
     * @return 聚合匹配的横幅尺寸
     */

    private PAGMBannerSize getMatchInmobiBannerSizeWithPangleBannerSize() {
        PAGMBannerSize supportedAdSize = PAGMBannerUtils.mappingSize(
                mConfiguration.getServerParameters(), mConfiguration.getPagBannerSize(),
                InmobiAdapterUtils.getBannerSizeCollections());
        return supportedAdSize;
    }

    private BannerAdEventListener getBannerAdEventListener() {
        return new BannerAdEventListener() {

            /**
             * Notify the host application that an ad has been loaded successfully.
             *
             * @param inMobiBanner The instance of the inMobiBanner for which this callback was
             *                     generated.
             * @param adInfo       The adInfo object containing meta-data for the ad sent by the
             *                     server. It contains placement type,
             *                     placementId, creativeId, markup, placement type.
             */
            @Override
            public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adInfo) {
                PAGMLog.d("inmobi_in_pangle", "banner ad trigger onAdLoadSucceeded() in inmobi");
                InmobiAdapterUtils.setCpmAfterAdLoaded(InmobiBannerAd.this, mConfiguration, adInfo);
                mCallback.onSuccess(InmobiBannerAd.this);
            }

            /**
             * Notify the host application that an ad has successfully been displayed (meaning when
             * the ad is visible to the end user on the screen).
             *
             * @param inMobiBanner The instance of the inMobiBanner for which the callback was
             *                     generated.
             */
            @Override
            public void onAdDisplayed(@NonNull InMobiBanner inMobiBanner) {
                PAGMLog.d("inmobi_in_pangle", "banner ad trigger onAdDisplayed() in inmobi");
            }

            /**
             * Notify the host application that an ad has been dismissed, returning control to
             * the host application.
             *
             * @param inMobiBanner The instance of the inMobiBanner for which the callback was
             *                     generated.
             */
            @Override
            public void onAdDismissed(@NonNull InMobiBanner inMobiBanner) {
                PAGMLog.d("inmobi_in_pangle", "banner ad trigger onAdDismissed() in inmobi");
            }

            /**
             * Notify the host application that an ad has been impressed.
             *
             * @param inMobiBanner The instance of the inMobiBanner for which the callback was
             *                     generated.
             */
            @Override
            public void onAdImpression(@NonNull InMobiBanner inMobiBanner) {
                PAGMLog.d("inmobi_in_pangle", "banner ad trigger onAdImpression() in inmobi");
                if (pagmBannerAdCallback != null) {
                    pagmBannerAdCallback.onAdShowed();
                } else {
                    mIsShowCallback = true;
                }
            }

            /**
             * Notify the host application that an ad has been clicked, and is about to navigate away
             * from the app.
             *
             * @param inMobiBanner The instance of the inMobiBanner for which the callback was
             *                     generated.
             * @param params       The instance of the Map with ad params used for notification.
             */
            @Override
            public void onAdClicked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> params) {
                PAGMLog.d("inmobi_in_pangle", "banner ad trigger onAdClicked() in inmobi");
                if (pagmBannerAdCallback != null) {
                    pagmBannerAdCallback.onAdClicked();
                }
            }

            /**
             * Notify the host application that an ad has failed to load.
             *
             * @param inMobiBanner  The instance of the inMobiBanner for which the callback was
             *                      generated.
             * @param requestStatus The Inmobi SDK's reason for failure to load ad
             */
            @Override
            public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus requestStatus) {
                PAGMLog.e("inmobi_in_pangle", "banner ad trigger onAdLoadFailed() in inmobi");
                PAGMErrorModel requestError = InmobiAdapterUtils.getInmobiAdnError(requestStatus);
                mCallback.onFailure(requestError);
            }
        };
    }
}
