/*
 * Packs many small UI, ad, analytics and serialization callbacks into one zero-argument function
 * object. A caller builds an ActionTask from an integer selector and up to two operands and hands
 * it to anything expecting a Function0. When invoke runs later, it casts the operands to the types
 * that selector expects and runs the matching branch. Selectors 0 to 14 open dialogs and screens,
 * restore paging and playback, release ad resources or build serialization metadata, and any other
 * value logs an event. Operands of the wrong type for their selector make the cast throw
 * ClassCastException at invoke time, not at construction.
 */
package app.detail

import adcore.TaskRunner
import adload.AdRequest
import ads.AdDialog
import analytics.logEvent
import android.view.View
import androidx.activity.ComponentActivity
import banner.BannerHolder
import callback.ActivityCallback
import callback.DramaShowListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import common.hide
import common.show
import common.trackDramaEvent
import common.trackEvent
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc
import fenteren.surgenc.advanndin.irrndou.ratonfus.Minglidiou
import fenteren.surgenc.advanndin.timatter.ManseeActivity
import databinding.LayoutStatusBinding
import dramaaction.DramaAction
import dramadialog.DramaDialog
import feed.DramaHolder
import feed.HolderShowListener
import host.PendingTask
import host.dismissQuietly
import host.whenActive
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.internal.OP9PP
import listing.DramaEntry
import app.holder.EmptyRegistry as Logger
import model.Drama
import nativead.NativeAdHolder
import overlay.OverlayView
import playaction.PlayInfoAction
import prompt.PromptAction
import status.StatusPanel
import unlock.UnlockDialog
import util.decodeString
import videounlock.VideoUnlockDialog

/**
 * Deferred action whose behaviour is chosen by [selector]; [first] and [second] carry its inputs.
 */
class ActionTask(
    val selector: Int,
    val first: Any?,
    val second: Any?
) : Function0<Any?> {
    /**
     * The selector parameter is ignored and 8 is always stored, so this constructor always routes
     * to the branch that restores paging on a FrigcipatActivity, whatever number is passed.
     */
    constructor(selector: Int, activity: FrigcipatActivity, view: View) : this(8, activity as Any, view as Any)

    /**
     * The entry is dropped and the order is swapped: branch 13 reads the drama from first and the
     * activity from second.
     */
    constructor(activity: EnlslasActivity, entry: DramaEntry, drama: Drama) : this(13, drama, activity)

    /**
     * The tag is dropped; branch 11 needs only the holder and the request.
     */
    constructor(holder: NativeAdHolder, request: AdRequest, tag: String) : this(11, holder, request)

    /**
     * Every branch returns Unit except 4 and 5, which return a descriptor and a name-to-index map,
     * so most callers can treat this as a plain callback.
     */
    override fun invoke(): Any? {
        when (this.selector) {
            0 -> {
                val s = decodeString(byteArrayOf())
                val drama = this.first as Drama
                // The event is tracked before the context check, so it is recorded even when the
                // fragment is detached and no screen opens.
                trackEvent(s, 1, drama)
                val context = (this.second as BannerDetailFragment).context
                if (context != null) {
                    RudeendActivity.start(context, drama.id)
                }
                return Unit
            }
            1 -> {
                ((this.first as LayoutStatusBinding).statusView as Domesmanc).showLoading()
                val action = (this.second as StatusPanel).onRetry
                action?.invoke()
                return Unit
            }
            2 -> {
                // Re-enables swiping on the activity's pager, hides the view with that id inside
                // the ad dialog and sets playback allowed; each step is skipped on its own when
                // its target is null.
                val activity = this.first as ManseeActivity
                val pager = activity.viewPager()
                if (pager != null) {
                    pager.isUserInputEnabled = true
                }
                val minglidiou: Minglidiou? = (this.second as AdDialog).findViewById(2131230835)
                if (minglidiou != null) {
                    hide(minglidiou)
                }
                val state = activity.playbackState
                if (state != null) {
                    state.allowed = true
                }
                return Unit
            }
            3 -> {
                val s = decodeString(byteArrayOf())
                val activity = this.second as ManseeActivity
                val drama = this.first as Drama
                // Tracking happens even when episodeInfo is null and no dialog opens.
                trackDramaEvent(s, drama, activity.currentIndex, activity.currentSource())
                val info = activity.episodeInfo
                if (info != null) {
                    val title = drama.displayTitle()
                    val s2 = decodeString(byteArrayOf())
                    // The callback (bound to this activity with selector 9) and the show listener
                    // (built with the drama) fire on the dialog's own events, not during this
                    // invoke.
                    val callback = ActivityCallback(activity, 9)
                    val dialog = UnlockDialog(activity, title, s2, info, callback)
                    dialog.setOnShowListener(DramaShowListener(1, drama))
                    dialog.show()
                }
                return Unit
            }
            4 -> {
                // Builds an enum descriptor named by second with one element per constant, in the
                // order of serializer.values, each added with isOptional false; an enum with no
                // constants gives a descriptor with zero elements.
                val serializer = this.first as EnumSerializer<*>
                val values = serializer.values
                val descriptor: PluginGeneratedSerialDescriptor = EnumDescriptor(this.second as String, values.size)
                for (value in values) {
                    descriptor.addElement(value.name, false)
                }
                return descriptor
            }
            5 -> {
                // Maps every alternative name from an element's JsonNames annotation to that
                // element's index. For example, element 2 annotated with names a and b adds a→2
                // and b→2, and a later element reusing a name overwrites the earlier index.
                val map = LinkedHashMap<String, Int>()
                val json = this.second as Json
                val configuration: JsonConfiguration = json.configuration
                val descriptor = this.first as SerialDescriptor
                descriptor.OP9PP(json)
                val count = descriptor.elementsCount
                for (i in 0 until count) {
                    val annotations = descriptor.getElementAnnotations(i)
                    val list = ArrayList<Any>()
                    for (annotation in annotations) {
                        if (annotation is JsonNames) {
                            list.add(annotation)
                        }
                    }
                    // singleOrNull gives null when an element has no JsonNames or more than one,
                    // so such elements add no names.
                    val names = list.singleOrNull() as JsonNames?
                    names?.names?.forEach { map[it] = i }
                }
                // An empty result returns the shared emptyMap rather than the empty LinkedHashMap.
                return if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            6 -> {
                // The dialog is dismissed first. The ad's view is then unregistered only if the
                // holder has an ad, and the holder is passed on either way.
                dismissQuietly(this.first as AdDialog)
                val holder = this.second as NativeAdHolder
                val ad = holder.ad as PAGNativeAd?
                ad?.unregisterView()
                com.bumptech.glide.POOP_2.POPO(holder)
                return Unit
            }
            7 -> {
                val task = this.second as PendingTask
                // The pending task is wrapped in a TaskRunner and given to whenActive with the
                // activity; this branch runs nothing directly.
                val runner = TaskRunner(task, 0)
                whenActive(this.first as ComponentActivity, runner)
                return Unit
            }
            8 -> {
                // This is the same restore as branch 2, but the view is looked up in a plain View
                // and playback is allowed before that view is hidden.
                Logger.log(FrigcipatActivity.TAG)
                decodeString(byteArrayOf())
                val activity = this.first as FrigcipatActivity
                val pager = activity.viewPager()
                if (pager != null) {
                    pager.isUserInputEnabled = true
                }
                val state = activity.playbackState
                if (state != null) {
                    state.allowed = true
                }
                val minglidiou: Minglidiou? = (this.second as View).findViewById(2131230835)
                if (minglidiou != null) {
                    hide(minglidiou)
                }
                return Unit
            }
            9 -> {
                // The overlay is hidden before the prompt action runs.
                hide(this.first as OverlayView)
                (this.second as PromptAction).invoke()
                return Unit
            }
            10 -> {
                val s = decodeString(byteArrayOf())
                val holder = this.first as DramaHolder
                val drama = holder.drama
                val activity = this.second as FrigcipatActivity
                // Mirrors branch 3 for FrigcipatActivity. The drama comes from the holder and
                // playInfo gates the dialog, which is a VideoUnlockDialog with a PlayInfoAction
                // callback (selector 23) and a show listener bound to the holder.
                trackDramaEvent(s, drama, activity.currentIndex, activity.currentSource())
                val info = activity.playInfo
                if (info != null) {
                    val title = holder.drama.displayTitle()
                    val s2 = decodeString(byteArrayOf())
                    val callback = PlayInfoAction(23, info, activity)
                    val dialog = VideoUnlockDialog(activity, title, s2, info, callback)
                    dialog.setOnShowListener(HolderShowListener(holder, 0))
                    dialog.show()
                }
                return Unit
            }
            11 -> {
                val job = (this.first as NativeAdHolder).loadJob
                val request = this.second as AdRequest
                val slot = request.slot
                val format = request.format
                // Cancels the holder's in-flight load job with no cause when one exists; with no
                // job there is nothing to cancel.
                if (job != null) {
                    decodeString(byteArrayOf())
                    format.name
                    val slotId = slot.slotId
                    job.cancel(null)
                } else {
                    decodeString(byteArrayOf())
                    format.name
                    val slotId = slot.slotId
                }
                return Unit
            }
            12 -> {
                // Hides the banner container, then shows each view of the sequence. A null
                // sequence leaves only the container hidden, and a one-shot sequence is consumed
                // here.
                hide((this.first as BannerHolder).container)
                val sequence = this.second as Sequence<View>?
                if (sequence != null) {
                    for (view in sequence) {
                        show(view)
                    }
                }
                return Unit
            }
            13 -> {
                val activity = this.second as EnlslasActivity
                val s1 = decodeString(byteArrayOf())
                // The dialog's confirm action is a DramaAction with selector 26, bound to the same
                // drama and activity.
                val dialog = DramaDialog(activity, s1, 2)
                val drama = this.first as Drama
                dialog.drama = drama
                dialog.onConfirm = DramaAction(26, drama, activity)
                dialog.show()
                return Unit
            }
            14 -> {
                // This is the same restore as branch 2, for a RudeendActivity.
                val activity = this.first as RudeendActivity
                val pager = activity.viewPager()
                if (pager != null) {
                    pager.isUserInputEnabled = true
                }
                val minglidiou: Minglidiou? = (this.second as AdDialog).findViewById(2131230835)
                if (minglidiou != null) {
                    hide(minglidiou)
                }
                val state = activity.playbackState
                if (state != null) {
                    state.allowed = true
                }
                return Unit
            }
            else -> {
                // Every unmatched selector, negatives included, lands here: first is the event
                // name and second must be an array of name-value pairs, spread into logEvent.
                @Suppress("UNCHECKED_CAST")
                val pairs = this.second as Array<Pair<String, Any?>>
                logEvent(this.first as String, *pairs)
                return Unit
            }
        }
    }
}
