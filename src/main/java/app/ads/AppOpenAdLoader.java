package app.ads;

import android.content.Context;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ad.scene.AdScene;
import ad.scene.AdSession;
import ads.revenue.BaseAdLoader;
import app.download.ResumeCallback;
import app.text.Strings;
import drama.task.AdHolder;
import kotlinx.coroutines.TimeoutKt;

/**
 * App-Open ad loader implementation.
 */
public final class AppOpenAdLoader extends BaseAdLoader {
    public AppOpenAdLoader(AdSession session, int adId) {
        super(session, adId);
    }

    @Override
    public final Object createBuilder(Context context, AdScene scene, ResumeCallback canRequestAd) {
        AppOpenAdCollector appOpenAdCollector = new AppOpenAdCollector(this, scene, null);
        return TimeoutKt.PPOPP(timeoutMillis, appOpenAdCollector, canRequestAd);
    }

    @Override
    public final ResponseInfo parseResponseInfo(Object ad) {
        AppOpenAd appOpenAd = (AppOpenAd) ad;
        if (appOpenAd != null) {
            return appOpenAd.getResponseInfo();
        }
        return null;
    }

    /**
     * Gathers the fields of an ad-request log entry without emitting it.
     *
     * @param loader the loader issuing the request
     * @param holder the ad holder
     * @param scene  the ad context
     */
    public static final void logAdRequest(AppOpenAdLoader loader, AdHolder holder, AdScene scene) {
        Strings.numeric(new byte[]{40, 56, 117});

        String type = loader.adType.name();

        // ssp name, pp_key
        String ssp = loader.network.name;
        String pp_key = scene.placement.key;
    }
}
