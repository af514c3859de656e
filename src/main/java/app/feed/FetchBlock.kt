/*
 * Chooses the feed source from the remote config: with feedSwitch equal to 1 it builds a flow
 * pipeline and returns its result, otherwise it returns an empty result.
 */
package app.feed

import config.ConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import model.FeedListResult
import pipeline.FlowStep
import pipeline.LoaderFlowStep
import app.text.Strings as StringDecoder

class FetchBlock(private val loader: FeedLoader) {

    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val config = ConfigManager.getConfig()

        return if (config.feedSwitch == 1) {
            // Errors from the steps above catch go to FeedErrorBlock instead of propagating, and
            // flowOn runs those upstream steps on Dispatchers.IO.
            LoaderFlowStep(
                FlowStep(flow { FeedFlowBlock(loader).invoke(this) }, 4),
                loader,
                2
            )
                .catch { FeedErrorBlock(loader, 1).invoke(this, it) }
                .flowOn(Dispatchers.IO)
                .P9999()

        } else {
            StringDecoder.decode(byteArrayOf())
            loader.state
            StringDecoder.decode(byteArrayOf())
            // Any other switch value yields an empty list with the false flag.
            FeedListResult(ArrayList(), false)
        }
    }
}
