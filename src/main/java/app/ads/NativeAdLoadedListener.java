/*
 * Receives a loaded native ad and forwards it, wrapped in a new TaskState, into the producer
 * channel of the load that created this listener. The channel is held only weakly, so an ad that
 * arrives after that producer is gone is dropped. The new TaskState keeps the request's unit id,
 * index, slot and request time.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import java.lang.ref.WeakReference;

import ad.scene.AdScene;
import kotlinx.coroutines.channels.ProducerScope;
import tasks.TaskState;

/**
 * Native ad load-complete listener.
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final long requestTime;
    public final String adUnitId;
    public final WeakReference loaderRef;
    public final NativeAdRenderer renderer;
    public final TaskState adResult;
    public final AdScene scene;

    public NativeAdLoadedListener(long requestTime, String adUnitId, WeakReference loaderRef, NativeAdRenderer renderer, TaskState adResult, AdScene scene) {
        this.adResult = adResult;
        this.scene = scene;
        this.adUnitId = adUnitId;
        this.requestTime = requestTime;
        this.renderer = renderer;
        this.loaderRef = loaderRef;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        // the load's channel (NativeAdLoadLambda) hears the loaded ad
        ProducerScope<TaskState> channel = (ProducerScope<TaskState>) loaderRef.get();
        if (channel != null) {
            // trySendBlocking holds the SDK callback thread until the channel takes the value or
            // is closed; the other constructor arguments are left null.
            kotlinx.coroutines.channels.ChannelsKt.trySendBlocking(channel, new TaskState(adUnitId, adResult.getIndex(), adResult.getSlot(), null, ad, null, requestTime, null));
        }
    }
}
