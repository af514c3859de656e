/*
 * Adapts an AppLovin banner to the PAGM banner interface. loadAd maps the configured size to one
 * of three AppLovin sizes, then posts AppLovinBannerAdClosure to the UI thread. That task builds
 * mAdView, attaches listeners and starts a load with this object as the load listener. adReceived
 * keeps the ad and reports success through mCallback, and failedToReceiveAd converts the AppLovin
 * error code. getBannerView renders the kept ad into mAdView, so it needs a successful load first,
 * and it also reports an impression that the display listener deferred through isShowed.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.applovin.ad;

import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import android.view.View;

import androidx.annotation.Nullable;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.applovin.AppLovinUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppLovinBannerAd extends PAGMBannerAd implements AppLovinAdLoadListener {
    final PAGMAdLoadCallback<PAGMBannerAd> mCallback;
    /**
     * Assigned only inside AppLovinBannerAdClosure.run on the UI thread, and set back to null
     * there when the ad is hidden, so it is null before that task runs.
     */
    AppLovinAdView mAdView;
    final PAGMBannerAdConfiguration mConfiguration;
    private AppLovinAd mAd;
    // set when the ad was displayed before a banner callback was attached
    AtomicBoolean isShowed = new AtomicBoolean(false);

    public AppLovinBannerAd(PAGMBannerAdConfiguration adConfiguration, PAGMAdLoadCallback<PAGMBannerAd> callback) {
        mConfiguration = adConfiguration;
        mCallback = callback;
    }

    @Nullable
    private AppLovinAdSize appLovinBannerSizeFromPangleBannerSize() {
        PAGMBannerSize size = PAGMBannerUtils.mappingSize(mConfiguration.getServerParameters(), mConfiguration.getPagBannerSize(), AppLovinUtils.getBannerSizeCollections());
        if (size == null) {
            return null;
        }
        if (size.getWidth() == 320 && size.getHeight() == 50) {
            return AppLovinAdSize.BANNER;
        } else if (size.getWidth() == 300 && size.getHeight() == 250) {
            return AppLovinAdSize.MREC;
        } else if (size.getWidth() == 728 && size.getHeight() == 90) {
            return AppLovinAdSize.LEADER;
        }
        return null;

    }

    public void loadAd() {
        AppLovinAdSize size = appLovinBannerSizeFromPangleBannerSize();
        if (size == null) {
            // A null size ends the load here with error 103, and no view is created.
            mCallback.onFailure(new PAGMErrorModel(103, "Invalid banner size."));
            return;
        }
        PAGMUtils.runOnUiThread(new AppLovinBannerAdClosure(this, size, mConfiguration.getContext(),
                mConfiguration.getServerParameters().getString("adn_slot_id")));
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        mAd = ad;
        mCallback.onSuccess(this);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        mCallback.onFailure(AppLovinUtils.getAdError(errorCode));
    }

    @Override
    public View getBannerView() {
        mAdView.renderAd(mAd);
        // compareAndSet clears the flag, so a deferred impression is reported at most once; if no
        // callback is attached yet, the flag is still cleared and that impression is not reported.
        if (isShowed.compareAndSet(true, false)) {
            if (pagmBannerAdCallback != null) {
                pagmBannerAdCallback.onAdShowed();
                pagmBannerAdCallback.onAdReturnRevenue(null);
            }
        }
        return mAdView;
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    public String getReqId() {
        return null;
    }


}
