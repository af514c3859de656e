package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import java.lang.ref.WeakReference;

import ad.scene.AdScene;
import drama.task.AdHolder;

/**
 * Native ad load-complete listener.
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final long requestTime;
    public final String adUnitId;
    public final WeakReference loaderRef;
    public final NativeAdRenderer renderer;
    public final AdHolder adResult;
    public final AdScene scene;

    public NativeAdLoadedListener(long requestTime, String adUnitId, WeakReference loaderRef, NativeAdRenderer renderer, AdHolder adResult, AdScene scene) {
        this.adResult = adResult;
        this.scene = scene;
        this.adUnitId = adUnitId;
        this.requestTime = requestTime;
        this.renderer = renderer;
        this.loaderRef = loaderRef;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
    }
}
