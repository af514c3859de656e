/*
 * Requests a rewarded ad for a scene through a RewardedAdLoadTask under the inherited timeout, and
 * reads response info from a loaded RewardedAd for the revenue-reporting base class.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;

import ad.scene.AdScene;
import ad.scene.AdKind;
import ads.revenue.AdRevenueReporter;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.TimeoutKt;

public final class RewardedAdLoader2 extends AdRevenueReporter {
    public RewardedAdLoader2(AdKind session, int adId) {
        super(session, adId);
    }

    @Override
    public final Object request(Context context, AdScene scene, Continuation<? super Object> canRequestAd) {
        RewardedAdLoadTask loadTask = new RewardedAdLoadTask(this, scene);
        // If the load takes longer than getTimeoutMs(), it is cancelled and null is returned
        // instead of an exception.
        return TimeoutKt.withTimeoutOrNull(getTimeoutMs(), loadTask, canRequestAd);
    }

    @Override
    public final ResponseInfo parseResponseInfo(Object ad) {
        // A null ad, such as after a timeout, gives null response info.
        RewardedAd rewardedAd = (RewardedAd) ad;
        if (rewardedAd != null) {
            return rewardedAd.getResponseInfo();
        }
        return null;
    }
}
