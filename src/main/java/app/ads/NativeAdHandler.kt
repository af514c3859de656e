package app.ads

import ad.scene.AdScene
import ad.scene.HelpLayoutView
import androidx.lifecycle.LifecycleOwner
import tasks.TaskState

/** A native show that waited for its load: once the load succeeds the ad goes into [container]. */
class NativeAdHandler(
    val task: TaskState,
    val renderer: NativeAdRenderer,
    val scene: AdScene,
    val index: Int,
    val owner: LifecycleOwner,
    val container: HelpLayoutView,
) : (Any?) -> Unit {
    override fun invoke(loaded: Any?) {
        if (loaded == true) NativeAdRenderer.showNativeAd(renderer, scene, index, owner, container)
    }
}
