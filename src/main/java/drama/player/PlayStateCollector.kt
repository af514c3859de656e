package drama.player

import app.core.AppUtils as AppHelper
import D0.PlayArgs
import app.text.Strings
import kotlinx.coroutines.flow.FlowCollector

class PlayStateCollector(
    val fragment: DramaPlayerFragment,
    val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // the play events of DramaPlayerFragment's lost third collector (SearchContinuation); app.playback.PlayEvent,
                // config.setSource and the view model's postEvent are not written
                // val it = value as PlayEvent
                // AppHelper.config.setSource(Strings.decode(byteArrayOf()))
                // Strings.decode(byteArrayOf())
                // Strings.decode(byteArrayOf())
                // Strings.decode(byteArrayOf())
                // it.status.toString()
                // val d = fragment.dramaId
                // val e = fragment.episodeId
                // if (it.dramaId == d  && it.episodeId == e ) {
                // fragment.playStateViewModel.postEvent(it)
                // }
            }
            else -> {
                val args = value as PlayArgs
                fragment.playState = args
                DramaPlayerFragment.applyPlayState(fragment, args)
            }
        }
    }
}
