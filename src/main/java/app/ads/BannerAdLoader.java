package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.ResponseInfo;

import ad.scene.AdScene;
import ad.scene.AdSession;
import ads.revenue.BaseAdLoader;
import app.download.ResumeCallback;
import kotlinx.coroutines.TimeoutKt;

/**
 * Banner ad loader implementation.
 */
public final class BannerAdLoader extends BaseAdLoader {
    public BannerAdLoader(AdSession session, int adId) {
        super(session, adId);
    }

    @Override
    public final Object createBuilder(Context context, AdScene scene, ResumeCallback canRequestAd) {
        BannerLoader bannerLoader = new BannerLoader(this, scene, context, null);
        return TimeoutKt.PPOPP(timeoutMillis, bannerLoader, canRequestAd);
    }

    @Override
    public final ResponseInfo parseResponseInfo(Object ad) {
        AdView adView = (AdView) ad;
        if (adView != null) {
            return adView.getResponseInfo();
        }
        return null;
    }
}
