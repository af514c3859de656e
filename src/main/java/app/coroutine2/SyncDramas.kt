/*
 * Chooses between syncing pages at once and first loading feeds for dramas whose language differs
 * from the current one. When sync is disabled, it loads drama items on the IO dispatcher and keeps
 * the foreign ones. If none remain, it calls syncPages. Otherwise it splits their ids by source
 * type, resets progress to 0, and starts at most one feed load through the shared coroutineState,
 * which calls onDramasSynced when it finishes.
 */
package app.coroutine2

import app.core.AppUtils as LanguageManager
import app.data.DramaItem
import app.holder.EmptyRegistry
import app.text.Strings
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun syncDramas(viewModel: PageSyncViewModel) {
    val languageManager = LanguageManager
    val languageCode = languageManager.getLanguageCode()
    if (!viewModel.syncEnabled) {
        // The drama items are loaded on Dispatchers.IO, away from the caller's thread.
        val dramas: List<DramaItem> = withContext(Dispatchers.IO) {
            loadDramaItems()
        }
        EmptyRegistry.log(
            Strings.decode(byteArrayOf())
        )

        Strings.decode(
            byteArrayOf()
        )

        Strings.decode(
            byteArrayOf()
        )

        val sourceLanguages = ArrayList<Pair<Any?, String>>()

        for (drama in dramas) {
            sourceLanguages.add(Pair(drama.sourceId, drama.language))
        }

        sourceLanguages.toString()

        val foreignDramas = dramas.filter { drama ->
            !languageManager.isSameAsCurrentLanguage(drama.language)
        }

        if (!foreignDramas.isNotEmpty()) {
            viewModel.syncPages()
            return
        }

        Strings.decode(
            byteArrayOf()
        )
        Strings.decode(byteArrayOf())

        foreignDramas.size
        Strings.decode(byteArrayOf())

        foreignDramas.toString()

        val longSourceDramas = foreignDramas.filter { drama -> drama.sourceType == Strings.decode(byteArrayOf()) }
        val longIds = longSourceDramas.map { drama -> drama.id }
        // For the second source type, ids are narrowed with toInt, which wraps Long values outside
        // the Int range.
        val intIds = foreignDramas.filter { drama -> drama.sourceType == Strings.decode(byteArrayOf()) }
            .map { drama -> drama.id.toInt() }

        viewModel.progressLiveData.value = 0

        val onComplete: (Throwable?) -> Unit = { viewModel.onDramasSynced() }
        val state = viewModel.coroutineState
        // Only one feed load runs at a time; a second request reports completion right away.
        if (state.job == null) {
            // The empty handler catches failures inside the launched load, so they do not crash
            // the app.
            state.job = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
                state.loadFeeds(longIds, intIds, onComplete)
            }
        } else {
            onComplete(null)
        }
        // This clears the job when it ends, so a later call can start a new load. If the job has
        // already ended, the handler runs at once.
        state.job?.invokeOnCompletion { state.job = null }
    } else {
        // When sync is enabled, pages are synced without loading any dramas.
        viewModel.syncPages()
    }
}
