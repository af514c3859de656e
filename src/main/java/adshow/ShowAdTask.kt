package adshow

import ad.scene.AdScene
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import kotlinx.coroutines.CoroutineScope
import provider.AdProvider
import w1.CallbackTask

/**
 * Shows [scene]'s full-screen ad through [pool] on [activity]; [result] hears true when it closes, false when it
 * fails. Kind 2 shows it over the screen's ad slot [extra] (a FrameLayout), kind 3 runs [extra] (a block) at the
 * impression.
 */
class ShowAdTask(
    val scene: AdScene,
    val pool: AdProvider,
    val activity: ComponentActivity,
    val extra: Any?,
    val result: CallbackTask,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 2) (extra as FrameLayout).visibility = View.VISIBLE
        val onShow = CallbackTask({ if (kind == 3) (extra as () -> Unit).invoke() }, 0)
        val onFail = CallbackTask({ _: Any? -> result.executeWith(false) }, 0)
        val onClose = CallbackTask({ result.executeWith(true) }, 0)
        pool.showAdWithCallbacks(activity, scene, onShow, onFail, onClose)
    }
}
