package com.bytedance.sdk.openadsdk.mediation.adapter.inmobi.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMViewBinder;
import com.bytedance.sdk.openadsdk.mediation.adapter.inmobi.InmobiAdapterUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;

import java.util.List;

public class InmobiNativeAd extends PAGMNativeAd {
    private InMobiNative mInMobiNative;

    protected final PAGMNativeAdConfiguration mConfiguration;
    protected final PAGMAdLoadCallback<PAGMNativeAd> mCallback;
    private Context mContext;
    //**************************广告设置标准方法**************************
    public InmobiNativeAd(PAGMNativeAdConfiguration configuration, PAGMAdLoadCallback<PAGMNativeAd> callback) {
        mConfiguration = configuration;
        mCallback = callback;
    }

    /**
     * 加载广告方法
     */
    public void loadAd() {
        mContext = mConfiguration.getContext();
        mInMobiNative = new InMobiNative(mContext, InmobiAdapterUtils.getPlacementId(mConfiguration), getNativeAdEventListener());
        mInMobiNative.load();
    }

    /**
     * Inmobi 状态是否 READY 的
     */
    @Override
    public PAGMBaseAd.AdIsReadyStatus isReadyStatus() {
        if (mInMobiNative != null && mInMobiNative.isReady()) {
            return PAGMBaseAd.AdIsReadyStatus.AD_IS_READY;
        }
        return PAGMBaseAd.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    private NativeAdEventListener getNativeAdEventListener() {
        return new NativeAdEventListener() {
            /**
             * Notify the host application that an ad has been loaded successfully.
             *
             * @param inMobiNative The instance of the InmobiNative for which this callback was
             *                     generated.
             * @param adInfo       The adInfo object containing meta-data for the ad sent by the
             *                     server. It contains placement type,
             *                     placementId, creativeId, markup, placement type.
             */
            @Override
            public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adInfo) {
                if (mInMobiNative != inMobiNative) {
                    PAGMErrorModel adapterError = InmobiAdapterUtils.getAdapterError(107);
                    mCallback.onFailure(adapterError);
                    return;
                }
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi native onAdLoadSucceeded()");
                InmobiAdapterUtils.setCpmAfterAdLoaded(InmobiNativeAd.this, mConfiguration, adInfo);
                prepareUnifiedNativeAd(mInMobiNative);
                mCallback.onSuccess(InmobiNativeAd.this);
            }

            /**
             * Notify the host application that an ad has failed to load.
             *
             * @param inMobiNative        The instance of the InMobiNative for which the callback was
             *                      generated.
             * @param requestStatus The Inmobi SDK's reason for failure to load ad
             */
            @Override
            public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus requestStatus) {
                PAGMLog.e("inmobi_in_pangle", "trigger inmobi native onAdLoadFailed()");
                PAGMErrorModel adapterError = InmobiAdapterUtils.getInmobiAdnError(requestStatus);
                mCallback.onFailure(adapterError);
            }

            /**
             * Notify the host application that an ad has impressed.
             *
             * @param inMobiNative The instance of the InMobiNative for which this callback was
             *                     generated.
             */
            @Override
            public void onAdImpression(@NonNull InMobiNative inMobiNative) {
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi native onAdImpression()");
                if (pagmNativeAdCallback != null) {
                    pagmNativeAdCallback.onAdShowed();
                }
            }

            /**
             * Notify the Pangle that the ad has been clicked.
             *
             * @param inMobiNative The instance of the InMobiNative for which this callback was
             *                     generated.
             */
            @Override
            public void onAdClicked(@NonNull InMobiNative inMobiNative) {
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi native onAdClicked()");
                if (pagmNativeAdCallback != null) {
                    pagmNativeAdCallback.onAdClicked();
                }
            }
        };
    }

    /**
     * Prepare the ad assets for add.
     *
     * @param inMobiNative The loaded InMobiNative object.
     */
    private void prepareUnifiedNativeAd(@NonNull InMobiNative inMobiNative) {
        FrameLayout mediaView = new FrameLayout(mContext);
        setMediaView(mediaView);
        String adTitle = inMobiNative.getAdTitle();
        String adDescription = inMobiNative.getAdDescription();
        String adCtaText = inMobiNative.getAdCtaText();
        String adIconUrl = inMobiNative.getAdIconUrl();

        if (!TextUtils.isEmpty(adTitle)) {
            setTitle(adTitle);
        }
        if (!TextUtils.isEmpty(adDescription)) {
            setAdDescription(adDescription);
        }
        if (!TextUtils.isEmpty(adCtaText)) {
            setActionText(adCtaText);
        }
        if (!TextUtils.isEmpty(adIconUrl)) {
            setIconUrl(adIconUrl);

        }
    }


    /**
     * Register the Native UI for the ad.
     *
     * @param pagmViewBinder Wrapper object that contains the Native UI assets.
     * @param arrayList      List of views that are enabled for clicks. If this list is
     *                       empty, then click event will be disabled.
     */
    @Override
    public void registerViewForInteraction(@NonNull final PAGMViewBinder pagmViewBinder, @NonNull List<View> arrayList) {
        if (mInMobiNative != null) {
            mInMobiNative.resume();
        }
        FrameLayout fakeMediaView = (FrameLayout) getMediaView();
        fakeMediaView.post(new Runnable() {
            @Override
            public void run() {
                int width = fakeMediaView.getWidth();
                View inMobiMediaView = mInMobiNative.getPrimaryViewOfWidth(mContext, null, fakeMediaView, width);
                if (inMobiMediaView == null) {
                    PAGMErrorModel adapterError = InmobiAdapterUtils.getAdapterError(106);
                    if (pagmNativeAdCallback != null) {
                        pagmNativeAdCallback.onAdShowFailed(adapterError);
                    }
                    return;
                }
                fakeMediaView.addView(inMobiMediaView);
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PAGMLog.d("inmobi_in_pangle", "inmobi native trigger onClick With " + view);
                mInMobiNative.reportAdClickAndOpenLandingPage();
            }
        };

        for (View view : arrayList) {
            if (view !=null){
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Pauses and destroys the InMobi native ad.
     */
    @Override
    public void unregisterView() {
        if (mInMobiNative != null) {
            mInMobiNative.pause();
            mInMobiNative.destroy();
        }
    }
}
