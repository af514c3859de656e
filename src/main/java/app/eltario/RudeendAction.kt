/*
 * Acts as a function object bound to a RudeendActivity, and its integer kind selects one branch of
 * invoke: kinds 0 to 5 each have a branch and any other value falls into the last one. The
 * secondary constructor ignores its listener argument and fixes kind to 3. Results differ by
 * branch: most give Unit, kind 2 gives the player, kind 5 gives true, and kind 1 gives null when
 * there is no view pager.
 */
package app.eltario

import fenteren.surgenc.advanndin.R
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity

import app.analytics2.AnalyticsLogger
import app.core.AppUtils as AppContextHolder
import app.core.AppUtils as CoreUtils
import app.data.DramaItem
import app.dialog.SelectDialog
import app.drama.flow.DramaFlow
import app.drama.player.DialogShowListener
import e1.IxdaTraConstants
import app.text.Strings
import ad.scene.AdManager

/**
 * RudeendActivity 的延迟动作，由 [kind] 决定 [invoke] 执行哪一个。
 */
class RudeendAction(
    val activity: RudeendActivity,
    val kind: Int,
) : () -> Any? {

    constructor(
        listener: fenteren.surgenc.advanndin.irrndou.ratonfus.Minglidiou,
        activity: RudeendActivity,
    ) : this(activity, 3)

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val text = Strings.decode(byteArrayOf())
            CoreUtils.openDetail(
                text,
                activity.playerController,
                activity.startIndex,
                activity.getTracker(),
            )
            // 有视频信息时弹出选集弹窗
            activity.videoInfo?.let { info ->
                val title2 = activity.playerController?.title.orEmpty()
                // The selection dialog is built only when videoInfo is non-null, with a kind-3
                // DetailActivityActions as its action and a kind-1 DialogShowListener attached
                // before it is shown.
                SelectDialog(
                    activity,
                    title2,
                    Strings.decode(byteArrayOf()),
                    info,
                    DetailActivityActions(activity, 3),
                ).apply {
                    setOnShowListener(
                        DialogShowListener(activity, 1),
                    )
                }.show()
            }
            Unit
        }
        1 -> {
            // 翻到下一集并恢复手势滑动
            activity.viewPager?.let { vp ->
                vp.currentItem += 1
                vp.setUserInputEnabled(true)
                // The flag is set to true right after the page change.
                activity.pagerCallback?.autoScrolled = true
                Unit
            }
        }
        2 -> {
            // The player object itself becomes the value returned by invoke.
            activity.getPlayerConfig().getPlayer()
        }
        3 -> {
            // Any exception is swallowed, such as an empty titles list making titles[0] throw, and
            // then no toast appears.
            runCatching {
                val tpl = CoreUtils.getFormattedString(
                    R.string.share_promotion,
                    DramaFlow.getConfig().createdAt.titles[0],
                )
                CoreUtils.showToast(activity, tpl)
            }
            Unit
        }
        4 -> {
            activity.onActionRequested()
            Unit
        }
        5 -> {
            // viewModel.value is cast to AdState without a check, but the current drama may be
            // null, which skips the branch body.
            val drama = (activity.viewModel.value as AdState).currentDrama.current()
                as DramaItem?
            val sourceId = drama?.sourceId
            if (sourceId != null) {
                AppContextHolder.setSourceId(sourceId)
                CoreUtils.showToast(activity, Strings.decode(byteArrayOf()))
            }
            // Returns true whether or not a source id was found.
            true
        }
        else -> {
            // Handles every kind outside 0 to 5, including negative values: it logs an event,
            // detaches the top bar, then loads an ad for the default scene with a kind-1
            // DetailActivityActions as its callback.
            AnalyticsLogger.logEvent(Strings.decode(byteArrayOf()))
            activity.detachTopBar()
            AdManager.loadAndShow(
                activity,
                IxdaTraConstants.DEFAULT_SCENE,
                DetailActivityActions(activity, 1),
            )
            Unit
        }
    }
}
