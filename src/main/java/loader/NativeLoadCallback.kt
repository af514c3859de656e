package loader

import ad.scene.AdScene
import ad.scene.HelpLayoutView
import tasks.TaskState

/** Shows the scene's native ad in [container] once run (kind 0: at once). */
class NativeLoadCallback(
    val kind: Int,
    val loader: NativeAdLoader,
    val scene: AdScene,
    val task: TaskState,
    val container: HelpLayoutView,
) : () -> Unit {
    override fun invoke() {
        loader.render(scene, task, container)
    }
}
