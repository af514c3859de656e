package com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.VungleAdapterUtils;
import com.vungle.ads.OOPOO_2;
import com.vungle.ads.OOPOP_2;
import com.vungle.ads.P99P_2;
import com.vungle.ads.POO9_2;
import com.vungle.ads.POO_2;

/**
 * Vungle's Banner Ad.
 */
public class VungleBannerAd extends PAGMBannerAd implements OOPOO_2 {

    private static final int TYPE_BANNER = 3;
    private static final int TYPE_MREC = 11;
    private final PAGMBannerAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMBannerAd> mCallback;
    private POO9_2 mBannerAd;
    private OOPOP_2 bannerSize;
    private String placementId;

    public VungleBannerAd(
            PAGMBannerAdConfiguration adConfiguration, PAGMAdLoadCallback<PAGMBannerAd> callback) {
        mConfiguration = adConfiguration;
        mCallback = callback;
    }

    public void loadAd() {

    }

    private OOPOP_2 vungleBannerSizeFromPangleBannerSize() {
        PAGMBannerSize pagBannerSize = PAGMBannerUtils.mappingSize(mConfiguration.getServerParameters(),
                mConfiguration.getPagBannerSize(),VungleAdapterUtils.getBannerSizeCollection());

        if(pagBannerSize == null)
            return null;
        else if (pagBannerSize.getWidth() == 300 && pagBannerSize.getHeight() == 50) {
            return OOPOP_2.BANNER_SHORT;
        } else if (pagBannerSize.getWidth() == 320 && pagBannerSize.getHeight() == 50) {
            return OOPOP_2.BANNER;
        } else if (pagBannerSize.getWidth() == 728 && pagBannerSize.getHeight() == 90) {
            return OOPOP_2.BANNER_LEADERBOARD;
        } else if (pagBannerSize.getWidth() == 300 && pagBannerSize.getHeight() == 250) {
            return OOPOP_2.VUNGLE_MREC;
        } else {
            return null;
        }
    }

    @Override
    public View getBannerView() {
        return mBannerAd.getBannerView();
    }

    /**
     * This callback is invoked when an ad finishes loading successfully.
     *
     * @param baseAd Base ad representing an ad that has loaded successfully.
     */
    @Override
    public void onAdLoaded(POO_2 baseAd) {

    }

    /**
     * @param baseAd  Base ad representing an ad that has loaded unsuccessfully.
     * @param adError Error of type AdError.
     */
    @Override
    public void onAdFailedToLoad(POO_2 baseAd, P99P_2 adError) {
        mCallback.onFailure(VungleAdapterUtils.getAdnError(adError));
    }

    @Override
    public void onAdStart(POO_2 baseAd) {

    }

    /**
     * @param baseAd  Base ad representing an ad that has failed to play.
     * @param adError Error of type AdError.
     */
    @Override
    public void onAdFailedToPlay(POO_2 baseAd, P99P_2 adError) {
        if (pagmBannerAdCallback != null) {
            pagmBannerAdCallback.onAdShowFailed(VungleAdapterUtils.getAdnError(adError));
        }
    }

    @Override
    public void onAdEnd(POO_2 baseAd) {
        PAGMLog.d("vungleLog", "trigger onAdEnd()");
        if (pagmBannerAdCallback != null) {
            pagmBannerAdCallback.onAdDismissed();
        }
    }

    @Override
    public void onAdImpression(POO_2 baseAd) {
        if (pagmBannerAdCallback != null) {
            pagmBannerAdCallback.onAdShowed();
            pagmBannerAdCallback.onAdReturnRevenue(null);
        }
    }

    @Override
    public void onAdClicked(POO_2 baseAd) {
        if (pagmBannerAdCallback != null) {
            pagmBannerAdCallback.onAdClicked();
        }
    }

    @Override
    public void onAdLeftApplication(POO_2 baseAd) {

    }

    @Override
    public void onDestroy() {
        if (mBannerAd != null) {
            PAGMLog.d("vungleLog", "trigger mBannerAd.finishAd()");
            mBannerAd.finishAd();
            mBannerAd.setAdListener(null);
            mBannerAd = null;
        }
    }
}
