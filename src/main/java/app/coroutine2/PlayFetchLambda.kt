package app.coroutine2

import app.data.DramaItem
import app.data.ErrorCode
import app.data.ErrorOutcome
import app.data.Outcome as DataResult
import app.data.ValueOutcome
import app.eltario.SourceLoader
import app.eltario.playFlowSuspend
import app.result.ResultUnwrapper
import app.sdk.PlayerSdk
import com.bytedance.sdk.ixdatra.api.IxdaTra
import kotlinx.coroutines.CoroutineScope

/**
 * TimedPlayFetch's step: the short-play dramas of these ids, each through the app's short-play lookup by id
 * (playFlowSuspend, as SourceLoader.fetchSource reads one); ERROR_ONE while the SDK is off, ERROR_THREE when none came.
 */
internal class PlayFetchLambda(
    private val ids: ArrayList<Any?>,
    private val completion: Any?,
    private val state: CoroutineState,
) : suspend (CoroutineScope) -> DataResult {
    override suspend fun invoke(scope: CoroutineScope): DataResult {
        if (!PlayerSdk.isSdkEnabled) return ErrorOutcome(ErrorCode.ERROR_ONE)
        val loader = SourceLoader()
        val items = ids.flatMap { id ->
            ResultUnwrapper.items(playFlowSuspend(loader, id.toString(), true)).orEmpty()
                .mapNotNull { if (it is IxdaTra) DramaItem(it) else it as? DramaItem }
        }
        return if (items.isEmpty()) ErrorOutcome(ErrorCode.ERROR_THREE) else ValueOutcome(items, false)
    }
}
