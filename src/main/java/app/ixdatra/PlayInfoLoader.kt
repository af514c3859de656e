/*
 * Loads play info for an IxdaTraFragment2 on the IO dispatcher, copies the result and its episode
 * count onto the fragment, and opens a detail page with a fixed PlayerConfig when a local drama
 * exists. It then clears pendingPlay and launches StartupCoroutine.
 */
package app.ixdatra

import config.DetailPageOpener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bytedance.sdk.ixdatra.api.PSSDK.DetailPageConfig as EpisodeListState
import player.PlayerConfig

suspend fun CoroutineScope.loadPlayInfo(target: IxdaTraFragment2, source: String) {
    val result = withContext(Dispatchers.IO) { PlayLoadCoroutine(source) }
    target.loader = result
    // A null result counts as 1, so hasResult stays false. For example, 4 episodes sets hasResult
    // and resultCode to 4.
    val exitCode = result?.getEpisodeCount() ?: 1
    if (exitCode != 1) {
        target.hasResult = true
    }
    target.resultCode = exitCode
    if (result != null) {
        val item = result.getLocalDrama()
        if (item != null) {
            val config = PlayerConfig()
            config.enabled = true
            config.muted = false
            config.looping = false
            config.mode = 2
            config.options.put(2, false)
            config.options.put(3, false)
            config.autoStart = true
            config.dispatcher = MultiTypeDispatcher(target, 0)
            DetailPageOpener.open(item, EpisodeListState(config), VideoPlayerListener(target))
        }
    }
    // Cleared in every outcome, including a null result or no local drama.
    target.pendingPlay = null
    launch { StartupCoroutine(target) }
}
