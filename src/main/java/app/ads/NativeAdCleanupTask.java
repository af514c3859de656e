/*
 * Wraps one of three deferred actions on a native ad, picked by which constructor ran. Steps 0 and
 * 1 bind the holder's ad into the layout through the renderer, and step 2 tears it down. Only the
 * order of the constructor arguments tells the overloads apart, so swapping two arguments changes
 * the behavior. Teardown recycles the layout, destroys the ad if there is one, releases the
 * scene's claim in the renderer and logs an ad_close event keyed by the holder's key.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import java.lang.ref.WeakReference;

import ad.scene.AdScene;
import ad.scene.HelpLayoutView;
import tasks.TaskState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import storage.ViewRecycler;

/**
 * Step 0 and 1 show the native ad, any other step recycles the layout and releases the ad.
 */
public final class NativeAdCleanupTask implements Function0<Unit> {
    /**
     * Set only by the constructors: 0 and 1 bind, 2 cleans up.
     */
    public final int step;
    public final NativeAdRenderer adapter;
    public final HelpLayoutView layoutView;
    public final TaskState holder;
    public final AdScene scene;

    public NativeAdCleanupTask(NativeAdRenderer adapter, HelpLayoutView layoutView, TaskState holder, AdScene scene) {
        this.step = 0;
        this.adapter = adapter;
        this.layoutView = layoutView;
        this.holder = holder;
        this.scene = scene;
    }

    public NativeAdCleanupTask(HelpLayoutView layoutView, NativeAdRenderer adapter, TaskState holder, AdScene scene) {
        this.step = 1;
        this.layoutView = layoutView;
        this.adapter = adapter;
        this.holder = holder;
        this.scene = scene;
    }

    public NativeAdCleanupTask(HelpLayoutView layoutView, TaskState holder, NativeAdRenderer adapter, AdScene scene) {
        this.step = 2;
        this.layoutView = layoutView;
        this.holder = holder;
        this.adapter = adapter;
        this.scene = scene;
    }

    @Override
    public final Unit invoke() {
        switch (this.step) {
            case 0:
                this.adapter.bindNativeAd(this.holder, this.scene, this.layoutView);
                return Unit.INSTANCE;
            case 1: {
                // The weak reference is made and read at once while the field still holds the view
                // strongly, so get() returns that same view and is null only when layoutView was
                // null.
                HelpLayoutView view = new WeakReference<>(this.layoutView).get();
                if (view != null) {
                    this.adapter.bindNativeAd(this.holder, this.scene, view);
                }
                return Unit.INSTANCE;
            }
            default: {
                ViewRecycler.recycle(this.layoutView);
                // A missing payload only skips destroy; the claim is still released and the close
                // is still logged.
                NativeAd nativeAd = (NativeAd) this.holder.getPayload();
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                this.adapter.releaseClaimed(this.scene);
                com.bumptech.glide.POOP_2.P9999("ad_close", new kotlin.Pair<>("name", this.holder.getKey()));
                return Unit.INSTANCE;
            }
        }
    }
}
