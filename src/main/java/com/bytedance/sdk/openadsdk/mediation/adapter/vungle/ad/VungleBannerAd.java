/*
 * Adapts a Vungle BannerAd to the PAGM banner contract. loadAd first maps the requested size to
 * one of four Vungle sizes and fails at once if none matches. Otherwise it builds the BannerAd for
 * the placement taken from the server parameters, registers this object as its listener and loads
 * it with the configuration's ad markup. Load results go to the callback passed to the
 * constructor, while impression, click, end and play-failure events go to the banner callback
 * whenever one is attached. onDestroy releases the Vungle ad.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.VungleAdapterUtils;
import com.vungle.ads.BannerAdListener;
import com.vungle.ads.BannerAdSize;
import com.vungle.ads.VungleError;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BaseAd;

/**
 * Vungle's Banner Ad.
 */
public class VungleBannerAd extends PAGMBannerAd implements BannerAdListener {

    private static final int TYPE_BANNER = 3;
    private static final int TYPE_MREC = 11;
    private final PAGMBannerAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMBannerAd> mCallback;
    private BannerAd mBannerAd;
    private BannerAdSize bannerSize;
    private String placementId;

    public VungleBannerAd(
            PAGMBannerAdConfiguration adConfiguration, PAGMAdLoadCallback<PAGMBannerAd> callback) {
        mConfiguration = adConfiguration;
        mCallback = callback;
    }

    public void loadAd() {
        // The size check runs before any Vungle object is created, so an unsupported size reports
        // ERROR_INVALID_BANNER_SIZE without touching the network SDK.
        bannerSize = vungleBannerSizeFromPangleBannerSize();
        if (bannerSize == null) {
            mCallback.onFailure(VungleAdapterUtils.getAdapterError(VungleAdapterUtils.ERROR_INVALID_BANNER_SIZE));
            return;
        }
        // The placement ID and bannerSize are kept in fields once the load starts.
        placementId = mConfiguration.getServerParameters().getString(VungleAdapterUtils.KEY_PLACEMENT_ID);
        mBannerAd = new BannerAd(mConfiguration.getContext(), placementId, bannerSize);
        mBannerAd.setAdListener(this);
        // Passes the configuration's ad markup, so the load result arrives later through
        // onAdLoaded or onAdFailedToLoad.
        mBannerAd.load(mConfiguration.getAdm());
    }

    private BannerAdSize vungleBannerSizeFromPangleBannerSize() {
        // The size returned here is matched by exact width and height. For example, 728x90 yields
        // BANNER_LEADERBOARD, while 320x100 or a null result gives null, and loadAd then fails.
        PAGMBannerSize pagBannerSize = PAGMBannerUtils.mappingSize(mConfiguration.getServerParameters(),
                mConfiguration.getPagBannerSize(),VungleAdapterUtils.getBannerSizeCollection());

        if(pagBannerSize == null)
            return null;
        else if (pagBannerSize.getWidth() == 300 && pagBannerSize.getHeight() == 50) {
            return BannerAdSize.BANNER_SHORT;
        } else if (pagBannerSize.getWidth() == 320 && pagBannerSize.getHeight() == 50) {
            return BannerAdSize.BANNER;
        } else if (pagBannerSize.getWidth() == 728 && pagBannerSize.getHeight() == 90) {
            return BannerAdSize.BANNER_LEADERBOARD;
        } else if (pagBannerSize.getWidth() == 300 && pagBannerSize.getHeight() == 250) {
            return BannerAdSize.VUNGLE_MREC;
        } else {
            return null;
        }
    }

    @Override
    public View getBannerView() {
        // Only valid after loadAd has created mBannerAd and before onDestroy clears it.
        return mBannerAd.getBannerView();
    }

    /**
     * This callback is invoked when an ad finishes loading successfully.
     *
     * @param baseAd Base ad representing an ad that has loaded successfully.
     */
    @Override
    public void onAdLoaded(BaseAd baseAd) {
        mCallback.onSuccess(this);
    }

    /**
     * @param baseAd  Base ad representing an ad that has loaded unsuccessfully.
     * @param adError Error of type AdError.
     */
    @Override
    public void onAdFailedToLoad(BaseAd baseAd, VungleError adError) {
        // Converts the Vungle error with getAdnError, unlike the size failure, which uses an
        // adapter error code.
        mCallback.onFailure(VungleAdapterUtils.getAdnError(adError));
    }

    @Override
    public void onAdStart(BaseAd baseAd) {

    }

    /**
     * @param baseAd  Base ad representing an ad that has failed to play.
     * @param adError Error of type AdError.
     */
    @Override
    public void onAdFailedToPlay(BaseAd baseAd, VungleError adError) {
        // Show events are dropped when no banner callback is attached.
        if (pagmBannerAdCallback != null) {
            pagmBannerAdCallback.onAdShowFailed(VungleAdapterUtils.getAdnError(adError));
        }
    }

    @Override
    public void onAdEnd(BaseAd baseAd) {
        PAGMLog.d("vungleLog", "trigger onAdEnd()");
        if (pagmBannerAdCallback != null) {
            pagmBannerAdCallback.onAdDismissed();
        }
    }

    @Override
    public void onAdImpression(BaseAd baseAd) {
        if (pagmBannerAdCallback != null) {
            pagmBannerAdCallback.onAdShowed();
            // Each impression reports the ad as shown and then reports revenue with a null value.
            pagmBannerAdCallback.onAdReturnRevenue(null);
        }
    }

    @Override
    public void onAdClicked(BaseAd baseAd) {
        if (pagmBannerAdCallback != null) {
            pagmBannerAdCallback.onAdClicked();
        }
    }

    @Override
    public void onAdLeftApplication(BaseAd baseAd) {

    }

    @Override
    public void onDestroy() {
        if (mBannerAd != null) {
            PAGMLog.d("vungleLog", "trigger mBannerAd.finishAd()");
            // Finishes the ad and then detaches the listener so later Vungle events no longer
            // reach this object. Nulling the reference makes a second onDestroy call do nothing.
            mBannerAd.finishAd();
            mBannerAd.setAdListener(null);
            mBannerAd = null;
        }
    }
}
