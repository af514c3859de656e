/*
 * Packs nine unrelated deferred actions into one Function0. The kind picks the branch, and value
 * is cast to whatever that branch needs, so a value of the wrong type fails with
 * ClassCastException. Kinds 1 and 7 start app-scope coroutines after milestone setup. Kinds 4 and
 * 5 return a result, kind 2 returns false, and the rest return Unit.
 */
package app.ads

import app.analytics2.AppEvents
import app.ui.binding.TextFrameBinding
import com.bytedance.sdk.ixdatra.api.IxdaTra
import concurrency.CoroutineScopes
import core.AppHelpers
import core.MilestoneTracker
import fenteren.surgenc.advanndin.bentinl.Bidlec
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import j.drama.play.jowosdk.entity.response.DramaInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.drama.player.DramaPlaybackPresenter
import player.EpisodePlayTask
import app.drama.player.ErrorReportHandler
import retry.RetryAdapter
import ixdatra.FragmentHolder
import app.eltario.PlayPrefetchJob
import ixdatra.PrefetchErrorHandler
import ixdatra.PrimarySourceBinder
import ixdatra.IxdaTraFragment
import task.LoadRequest
import app.text.Strings

internal class DispatchFunction0(
    val value: Any,
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                Strings.decode(ByteArray(0))
                // Drop the pending callback of the request
                val request = value as LoadRequest
                request.callback.toString()
                request.callback = null
                Unit
            }

            1 -> {
                // The tracker setup runs before the launch, and the ErrorReportHandler context
                // receives any failure thrown by EpisodePlayTask.
                MilestoneTracker.ensureInitialized()
                CoroutineScopes.appScope().launch(
                    ErrorReportHandler(CoroutineExceptionHandler.Key),
                    block = EpisodePlayTask(value as DramaInfo)
                )
                Unit
            }

            2 -> {
                // If the reference no longer holds an activity, nothing is touched, and the branch
                // returns false either way.
                val activity = (value as DramaPlaybackPresenter).activityRef.get() as FrigcipatActivity?
                activity?.let {
                    it.viewModel
                }
                false
            }

            3 -> {
                (value as RetryAdapter).retryAction.invoke()
                Unit
            }

            4 -> {
                val uppetora = value as Uppetora
                // Hands the database obtained for this Uppetora back to the caller as the result.
                Bidlec.getDatabase(uppetora)
            }

            5 -> (value as PrimarySourceBinder).bindPrimarySource()

            6 -> {
                // The content layout is hidden only while the fragment is still held and has a
                // binding; otherwise nothing changes.
                val fragment = (value as FragmentHolder).fragmentRef.get() as IxdaTraFragment?
                val homeBinding = fragment?.binding as TextFrameBinding?
                homeBinding?.contentLayout?.let(AppHelpers::hide)
                Unit
            }

            7 -> {
                // Uses the same order as kind 1: tracker setup first, then a prefetch job whose
                // failures go to PrefetchErrorHandler.
                MilestoneTracker.ensureInitialized()
                CoroutineScopes.appScope().launch(
                    PrefetchErrorHandler(CoroutineExceptionHandler.Key),
                    block = PlayPrefetchJob(value as IxdaTra)
                )
                Unit
            }

            else -> {
                // Every kind outside 0 to 7 treats value as an event name, so kind 9 with "open"
                // logs that event.
                AppEvents.logBasicEvent(value as String)
                Unit
            }
        }
    }
}
