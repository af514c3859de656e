package loader

import ad.scene.AdKind
import ad.scene.AdScene
import ad.scene.HelpLayoutView
import ads.revenue.AdRevenueReporter
import android.content.Context
import android.view.View
import app.ads.banner.ClickHandler
import app.text.Strings
import com.bumptech.glide.POOP_2
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import drama.task.LabeledValue
import tasks.TaskState

/** Pangle native loader (app.ads.banner's AdTaskRunner): loads a native ad per scene and shows it in a HelpLayoutView. */
class NativeAdLoader(kind: AdKind, format: Int) : AdRevenueReporter(kind, format) {
    override suspend fun request(context: Context, scene: AdScene): Any? = awaitPangleLoad(scene) { task, loaded, failed ->
        PAGNativeAd.loadAd(task.name, PAGNativeRequest(context), object : PAGNativeAdLoadListener {
            override fun onAdLoaded(ad: PAGNativeAd) = loaded(ad)

            override fun onError(code: Int, message: String) = failed(code, message)
        })
    }

    override fun isValidAd(ad: Any?): Boolean = ad is PAGNativeAd

    /** Trace of a show request (the log line's literals are lost). */
    fun report(task: TaskState, scene: AdScene, message: String?) {
        Strings.decode(byteArrayOf())
        name.name
        config.id
        scene.sceneId
        task.key
    }

    /** Shows the scene's loaded ad in [container]; its close button hands back to [onBackRequested]. */
    fun render(scene: AdScene, task: TaskState, container: HelpLayoutView) {
        val ad = task.payload as PAGNativeAd? ?: return
        val close = ClickHandler(this, scene, task, container, ad, container.exSwitch)
        container.findViewById<View?>(container.btnId)?.setOnClickListener(close)
        container.applyCallbackToFirst { close.onClick(container) }
        container.visibility = View.VISIBLE
        task.markShown()
        POOP_2.P9999("ad_impression", "name" to task.key)
    }

    /** The viewer closed the ad: the container hides; [release] drops the ad. */
    fun onBackRequested(scene: AdScene, task: TaskState, container: HelpLayoutView, ad: PAGNativeAd, release: Boolean) {
        container.visibility = View.GONE
        POOP_2.P9999("ad_close", "name" to task.key)
        if (release) run(task)
    }

    companion object {
        /** Drops the task's native ad. */
        @JvmStatic
        fun run(task: TaskState) {
            (task.payload as PAGNativeAd?)?.unregisterView()
            task.release()
        }

        @JvmStatic
        fun onError(task: TaskState, e: Throwable) {
            task.result = LabeledValue(null, Strings.decode(byteArrayOf()), e.message ?: "")
            POOP_2.P9999("ad_show_fail", "name" to task.key)
            run(task)
        }
    }
}
