/*
 * Reports playback for the activity's play job and target index, builds a pager dialog wired with
 * task, result, page and key handlers, and shows it once the activity is resumed; content
 * preparation and the player ad scene follow after that.
 */
package app.dialog

import ad.scene.AdScene
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.core.AppUtils as AppUtil
import app.data.DramaItem
import app.eltario.PagerDialog
import app.text.Strings
import fenteren.surgenc.advanndin.timatter.ManseeActivity
import e1.IxdaTraConstants
import kotlinx.coroutines.launch

/** Reports playback, builds the pager dialog and shows it once the activity is resumed. */
class ActivityLifecycleLambda(
    private val activity: ManseeActivity,
    private val items: List<DramaItem>,
) {
    suspend operator fun invoke() {
        AppUtil.reportPlayback(
            (byteArrayOf().let { Strings.decode(it) }),
            activity.playJob,
            activity.targetIndex,
            activity.getPlayerConfig()
        )

        val d = PagerDialog(items, activity).apply {
            setActivityTask(ActivityTask(activity, 5))
            setResultHandler(ResultHandler(activity, 0))
            setPageCallback(ActivityEventListener(activity, 5))
        }
        // Stored first because the resumed block reads the dialog back from the activity and skips
        // showing it if the field is null by then.
        activity.dialog = d
        // Show the dialog once the activity is resumed.
        activity.withResumed {
            activity.dialog?.show()
            activity.lifecycleScope.launch{quickStartDelay()}
            activity.dialog?.setOnKeyListener(DialogKeyListener(activity, 0))
        }
        activity.prepareContent()
        AdScene.showScene(IxdaTraConstants.PLAYER_SCENE)
    }
}
