package app.ads;

import android.content.Context;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ad.scene.AdScene;
import ad.scene.AdKind;
import ads.revenue.AdRevenueReporter;
import kotlin.coroutines.Continuation;
import app.text.Strings;
import tasks.TaskState;
import kotlinx.coroutines.TimeoutKt;

/**
 * App-Open ad loader implementation.
 */
public final class AppOpenAdLoader extends AdRevenueReporter {
    public AppOpenAdLoader(AdKind session, int adId) {
        super(session, adId);
    }

    @Override
    public final Object request(Context context, AdScene scene, Continuation<? super Object> canRequestAd) {
        AppOpenAdCollector appOpenAdCollector = new AppOpenAdCollector(this, scene);
        return TimeoutKt.withTimeoutOrNull(getTimeoutMs(), appOpenAdCollector, canRequestAd);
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
    public static final void logAdRequest(AppOpenAdLoader loader, TaskState holder, AdScene scene) {
        Strings.decode(new byte[]{40, 56, 117});

        String type = loader.getName().name();

        // ssp name, pp_key
        String ssp = loader.getConfig().name();
        String pp_key = scene.getKey();
    }
}
