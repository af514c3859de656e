package dialog

import ad.scene.AdScene
import ad.scene.HelpLayoutView
import androidx.lifecycle.LifecycleOwner
import loader.NativeAdLoader
import tasks.TaskState
import java.lang.ref.WeakReference

/** Shows the scene's native ad in the container once run, while container and owner are still there. */
class DialogCallback(
    val container: WeakReference<HelpLayoutView>,
    val owner: WeakReference<LifecycleOwner>,
    val loader: NativeAdLoader,
    val scene: AdScene,
    val task: TaskState,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val view = container.get() ?: return
        owner.get() ?: return
        loader.render(scene, task, view)
    }
}
