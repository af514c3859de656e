/*
 * Forwards a click on a native-ad view to NativeAdLoader.onBackRequested. It hands over the scene,
 * task, help layout and PAGNativeAd captured at construction. The stored enabled flag is inverted
 * before it is passed, so a given handler always sends the same value.
 */
package app.ads.banner;

import android.view.View;

import ad.scene.AdScene;
import ad.scene.HelpLayoutView;
import loader.NativeAdLoader;
import tasks.TaskState;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;

public final class ClickHandler implements View.OnClickListener {
    public final NativeAdLoader runner;
    public final TaskState taskInfo;
    public final AdScene adScene;
    public final boolean enabled;
    public final PAGNativeAd nativeAd;
    public final HelpLayoutView helpLayoutView;

    public ClickHandler(NativeAdLoader adTaskRunner, AdScene adScene, TaskState taskInfo, HelpLayoutView helpLayoutView, PAGNativeAd nativeAd, boolean enabled) {
        this.runner = adTaskRunner;
        this.adScene = adScene;
        this.taskInfo = taskInfo;
        this.helpLayoutView = helpLayoutView;
        this.nativeAd = nativeAd;
        this.enabled = enabled;
    }

    @Override
    public final void onClick(View view) {
        // For example, a handler built with enabled true passes false.
        boolean toggled = !this.enabled;
        this.runner.onBackRequested(this.adScene, this.taskInfo, this.helpLayoutView, this.nativeAd, toggled);
    }
}
