package app.ads;

import android.content.Context;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import ad.scene.AdScene;
import ad.scene.AdSession;
import ads.revenue.BaseAdLoader;
import app.download.ResumeCallback;
import kotlinx.coroutines.TimeoutKt;

public final class RewardedInterstitialAdLoader extends BaseAdLoader {
    public RewardedInterstitialAdLoader(AdSession session, int adId) {
        super(session, adId);
    }

    @Override
    public final Object createBuilder(Context context, AdScene scene, ResumeCallback canRequestAd) {
        RewardedInterstitialAdLoadTask loadTask = new RewardedInterstitialAdLoadTask(this, scene, null);
        return TimeoutKt.PPOPP(timeoutMillis, loadTask, canRequestAd);
    }

    @Override
    public final ResponseInfo parseResponseInfo(Object ad) {
        RewardedInterstitialAd rewardedInterstitialAd = (RewardedInterstitialAd) ad;
        if (rewardedInterstitialAd != null) {
            return rewardedInterstitialAd.getResponseInfo();
        }
        return null;
    }
}
