/*
 * A two-argument callback that picks its behaviour from the kind number fixed at construction.
 * Each branch casts the captured first and second values, and the call's own arguments, to the
 * types that branch expects. The captured values are read through this.first and this.second
 * because the invoke parameters share their names. Depending on the branch, it tracks an event
 * through DramaHelper and then opens an activity, requests a permission, fills a coroutine-context
 * array or shows an episode selector. Only kind 3 returns a result; every other kind returns Unit,
 * and a mismatched kind and argument pairing fails at the cast.
 */
package app.ixdatra

import app.analytics2.AnalyticsLogger as EventLogger
import androidx.fragment.app.FragmentActivity
import app.core.DramaHelper
import app.data.DramaItem
import app.text.Strings
import controlview.Episode
import fenteren.surgenc.advanndin.inflmen.Conllibl
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity
import fenteren.surgenc.advanndin.invipunc.BaseBindingDialog
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import fenteren.surgenc.advanndin.timatter.ManseeActivity
import app.drama.player.ActivityCallback
import app.drama.player.DramaPlaybackPresenter
import x0.PageSelectorFragment
import j.drama.play.jowosdk.entity.response.DramaInfo
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

@Suppress(
    "SpellCheckingInspection", "LocalVariableName", "NonJavaMutableLocalVariable",
    "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST"
)
/**
 * kind selects the branch in invoke; any value other than 0 to 3 falls to the else branch, so kind
 * 4 and kind 99 both open the episode selector.
 */
class ActionFunction(private val kind: Int, private val first: Any?, private val second: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        when(kind) {
            0->{
                // Kind 0 accepts a null DramaInfo, in which case RudeendActivity.start receives
                // null in place of the converted value.
                val info = second as DramaInfo?
                val self = this.first as DramaPlayerControls
                DramaHelper.trackEvent(Strings.decode(byteArrayOf()), 6, self.playbackSession)
                // No activity starts when pageRef.get() returns null; otherwise the page index and
                // play count come from that same object.
                self.pageRef.get()?.let {
                    RudeendActivity.start(this.second as FragmentActivity,
                        if (info != null) com.bumptech.glide.PPOPP_2.P9999(info) else null,
                        it.pageIndex,
                        it.playCount, true)
                }
            }
            1->{
                val index = first as Episode
                val confirm = second as Boolean
                val item = this.first as DramaItem
                val activity = this.second as ManseeActivity
                if (confirm) {
                    DramaHelper.trackEpisode(Strings.decode(byteArrayOf()),
                        item,
                        activity.targetIndex,
                        activity.stepRange)
                } else {
                    DramaHelper.trackEpisode(Strings.decode(byteArrayOf()),
                        item,
                        activity.targetIndex,
                        activity.stepRange)
                }
                // Either way the episode is tracked first, and the permission check runs only when
                // the second argument is true.
                if (confirm) {
                    ManseeActivity.checkAndRequestPermission(activity)
                }
            }
            2->{
                (this.first as Array<CoroutineContext>)[(this.second as Ref.IntRef).element++] = second as CoroutineContext.Element
            }
            3->{
                // The result of this branch reaches the caller, and both call arguments must be
                // Ints here.
                return Conllibl.handleEpisodeSelect(this.first as Conllibl, this.second as DramaInfo, first as Int, second as Int)
            }
            else->{
                val episode = first as Int
                val presenter = this.first as DramaPlaybackPresenter
                val activity = this.second as FrigcipatActivity
                DramaHelper.trackEpisode(Strings.decode(byteArrayOf()),
                    presenter.playRecord,
                    episode,
                    activity.stepRange())
                // The selector receives the record's title, the drama count, the vid as text, the
                // clicked episode, the activity's maxEpisode and stepRange, and
                // ActivityCallback(activity, 5) for its result; it is shown only after the event
                // below is logged.
                val dialog: BaseBindingDialog<*> = PageSelectorFragment(activity,
                    presenter.playRecord.resolveTitle(),
                    presenter.drama.getDramaCount(),
                    presenter.drama.getVid()
                        .toString(),
                    Strings.decode(byteArrayOf()),
                    episode,
                    activity.maxEpisode,
                    activity.stepRange(),
                    ActivityCallback(activity, 5))
                val eventName = Strings.decode(byteArrayOf())
                EventLogger.log(
                    eventName,
                    Pair(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
                    ,Pair(Strings.decode(byteArrayOf()), presenter.playRecord.sourceLabel())
                )
                dialog.show()
            }
        }
        return Unit
    }
}
