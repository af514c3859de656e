/*
 * Releases the native ad held in a TaskState: when a payload exists, it logs an ad_close event
 * keyed by the holder's key, releases the scene's claim in the renderer and destroys the ad. Step
 * 0 and every other step end in the same release. With a null payload nothing is logged or
 * released.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import ad.scene.AdScene;
import app.text.Strings;
import tasks.TaskState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NativeAdReleaseTask implements Function0 {
    /**
     * Chosen by the caller; any value other than 0 goes to the default branch.
     */
    public final int step;
    public final TaskState holder;
    public final NativeAdRenderer adapter;
    public final AdScene scene;

    public NativeAdReleaseTask(TaskState holder, NativeAdRenderer adapter, AdScene scene, int i) {
        this.step = i;
        this.holder = holder;
        this.adapter = adapter;
        this.scene = scene;
    }

    @Override
    public final Object invoke() {
        switch (this.step) {
            case 0: {
                NativeAd nativeAd = (NativeAd) this.holder.getPayload();
                if (nativeAd != null) {
                    com.bumptech.glide.POOP_2.P9999("ad_close", new kotlin.Pair<>("name", this.holder.getKey()));
                    // The order is log, release the claim, then destroy, while NativeAdCleanupTask
                    // destroys the ad before it releases the claim.
                    this.adapter.releaseClaimed(this.scene);
                    nativeAd.destroy();
                }
                return Unit.INSTANCE;
            }
            default: {
                Strings.decode(new byte[]{40, 56, 117});
                Strings.decode(new byte[]{4, 17, 94, 66, 112, 87, 77, 89, 95, 84, 69, 19, 24, 23, 117, 80, 66, 71, 5,
                        22, 72, 21, 0});
                NativeAd nativeAd = (NativeAd) this.holder.getPayload();
                if (nativeAd != null) {
                    com.bumptech.glide.POOP_2.P9999("ad_close", new kotlin.Pair<>("name", this.holder.getKey()));
                    this.adapter.releaseClaimed(this.scene);
                    nativeAd.destroy();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
