/*
 * Requests a rewarded interstitial ad for a scene through a RewardedInterstitialAdLoadTask under
 * the inherited timeout, and reads response info from a loaded RewardedInterstitialAd for the
 * revenue-reporting base class.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import ad.scene.AdScene;
import ad.scene.AdKind;
import ads.revenue.AdRevenueReporter;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.TimeoutKt;

public final class RewardedInterstitialAdLoader extends AdRevenueReporter {
    public RewardedInterstitialAdLoader(AdKind session, int adId) {
        super(session, adId);
    }

    @Override
    public final Object request(Context context, AdScene scene, Continuation<? super Object> canRequestAd) {
        RewardedInterstitialAdLoadTask loadTask = new RewardedInterstitialAdLoadTask(this, scene);
        // withTimeoutOrNull cancels a load that runs past getTimeoutMs() and resumes the caller
        // with null.
        return TimeoutKt.withTimeoutOrNull(getTimeoutMs(), loadTask, canRequestAd);
    }

    @Override
    public final ResponseInfo parseResponseInfo(Object ad) {
        // The cast lets null through, so a missing ad gives null response info.
        RewardedInterstitialAd rewardedInterstitialAd = (RewardedInterstitialAd) ad;
        if (rewardedInterstitialAd != null) {
            return rewardedInterstitialAd.getResponseInfo();
        }
        return null;
    }
}
