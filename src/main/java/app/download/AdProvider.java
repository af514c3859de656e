/*
 * Declares the ad service contract that callers program against. Each method is keyed by an
 * AdScene, some also by an int scheme key, and results or completion are reported through
 * CallbackTask values. Loading, the ready and shown checks, showing and attaching are separate
 * methods.
 */
package app.download;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwner;

import ad.host.AdHost;
import ad.scene.AdScene;
import ad.scene.HelpLayoutView;
import app.ixdatra.actions.AdType;
import w1.CallbackTask;

/**
 * @Description: 广告对外服务接口
 */
public interface AdProvider {

    AdType getAdType();

    CallbackTask createAdView(AdScene scene, int schemeKey, CallbackTask adClosedAction);


    /**
     * Both observe methods take the same four arguments; only this one returns a HelpLayoutView.
     */
    HelpLayoutView observeAdInfo(
            int schemeKey,
            LifecycleOwner lifecycleOwner,
            AdScene scene,
            HelpLayoutView vb
    );

    void observeAdStatus(
            int schemeKey,
            LifecycleOwner lifecycleOwner,
            AdScene scene,
            HelpLayoutView vb
    );

    CallbackTask loadAd(AdScene scene, CallbackTask callback);

    boolean isAdReady(AdScene scene);

    /**
     * Takes three separate callbacks, so the start of a show and its closing can be handled apart
     * from the general callback.
     */
    void showAd(
            ComponentActivity activity,
            AdScene scene,
            CallbackTask callback,
            CallbackTask showStart,
            CallbackTask showClosed
    );

    boolean isAdShown(AdScene scene);

    void attachAd(AdHost creditType, AdScene scene, CallbackTask creditCallback, CallbackTask callback, CallbackTask showStart);

    /**
     * Takes the createAdView arguments plus an explicit Context.
     */
    CallbackTask createAdViewWithContext(Context context, AdScene scene, int schemeKey, CallbackTask adClosedAction);
}
