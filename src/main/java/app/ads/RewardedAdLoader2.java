package app.ads;

import android.content.Context;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;

import ad.scene.AdScene;
import ad.scene.AdSession;
import ads.revenue.BaseAdLoader;
import app.download.ResumeCallback;
import kotlinx.coroutines.TimeoutKt;

public final class RewardedAdLoader2 extends BaseAdLoader {
    public RewardedAdLoader2(AdSession session, int adId) {
        super(session, adId);
    }

    @Override
    public final Object createBuilder(Context context, AdScene scene, ResumeCallback canRequestAd) {
        RewardedAdLoadTask loadTask = new RewardedAdLoadTask(this, scene, null);
        return TimeoutKt.PPOPP(timeoutMillis, loadTask, canRequestAd);
    }

    @Override
    public final ResponseInfo parseResponseInfo(Object ad) {
        RewardedAd rewardedAd = (RewardedAd) ad;
        if (rewardedAd != null) {
            return rewardedAd.getResponseInfo();
        }
        return null;
    }
}
