/*
 * Requests a banner ad for a scene through a new BannerLoader on each call, capped by the
 * inherited timeout, and reads response info back out of a loaded AdView for the revenue-reporting
 * base class.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.ResponseInfo;

import ad.scene.AdScene;
import ad.scene.AdKind;
import ads.revenue.AdRevenueReporter;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.TimeoutKt;

/**
 * Banner ad loader implementation.
 */
public final class BannerAdLoader extends AdRevenueReporter {
    public BannerAdLoader(AdKind session, int adId) {
        super(session, adId);
    }

    @Override
    public final Object request(Context context, AdScene scene, Continuation<? super Object> canRequestAd) {
        BannerLoader bannerLoader = new BannerLoader(this, scene, context);
        // withTimeoutOrNull resumes the caller with null instead of throwing when getTimeoutMs()
        // runs out first, so a slow banner load yields no ad rather than an error.
        return TimeoutKt.withTimeoutOrNull(getTimeoutMs(), (coroutineScope, continuation) -> bannerLoader.loadBanner(continuation), canRequestAd);
    }

    @Override
    public final ResponseInfo parseResponseInfo(Object ad) {
        // The cast lets null through, so a null ad, such as after a timed-out request, gives null
        // response info instead of failing.
        AdView adView = (AdView) ad;
        if (adView != null) {
            return adView.getResponseInfo();
        }
        return null;
    }
}
