/*
 * Loads a session by id in the background and publishes the accepted DramaItem. switchSession
 * turns away empty, repeated or overlapping requests and records the id. It then makes up to three
 * timed fetch attempts on the IO dispatcher, with growing pauses between them. A success goes to
 * processResult on the main dispatcher, which emits the item into a replaying flow, or null when
 * its source, region or language don't match, and stores up to two of its tags. The running job is
 * kept in sessionJob so a second call is refused while it is active.
 */
package l0

import androidx.lifecycle.MutableLiveData
import app.analytics2.EventTracker
import app.core.AppUtils
import app.core.ConfigDelegates
import app.data.DramaItem
import app.data.Outcome as FetchResult
import data.FetchSuccess
import events.SessionJobListener
import app.holder.EmptyRegistry
import app.text.Strings as StringDecoder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

object SessionManager {

    /**
     * Replays the latest emitted item, or null, to each new collector.
     */
    val sessionFlow = MutableSharedFlow<DramaItem?>(
        replay = 1
    )
    val publicFlow = sessionFlow.asSharedFlow()
    /**
     * Holds the latest fetch job; switchSession starts no new fetch while this one is active.
     */
    var sessionJob: Job? = null

    val sessionLiveData = MutableLiveData<DramaItem?>(null)

    /**
     * Checked with sessionLiveData to skip reloading the id already shown.
     */
    var currentSessionId = ""

    @JvmStatic
    fun switchSession(newSessionId: String) {
        // An empty id returns at once and leaves all state untouched.
        if (newSessionId.isEmpty()) return
        // A repeated id is skipped only when sessionLiveData already holds an item; while it is
        // null, the same id is fetched again.
        if (newSessionId == currentSessionId && sessionLiveData.value != null) {
            EmptyRegistry.report(StringDecoder.decode(byteArrayOf()))

            StringDecoder.decode(byteArrayOf())
            return
        }
        if (sessionJob?.isActive == true) {
            EmptyRegistry.report(StringDecoder.decode(byteArrayOf()))

            StringDecoder.decode(byteArrayOf())
            return
        }
        // The id and stored key are set before fetching, so they hold the new id even if every
        // attempt then fails.
        currentSessionId = newSessionId
        ConfigDelegates.sessionKeyStore = newSessionId
        EventTracker.track(
            StringDecoder.decode(byteArrayOf()),
            StringDecoder.decode(byteArrayOf()) to newSessionId
        )
        StringDecoder.decode(byteArrayOf())
        StringDecoder.decode(byteArrayOf())
        val totalAttempts = 3
        val timeoutMs = 10000L
        // Exceptions thrown inside the coroutine are swallowed here, so a failure just ends the
        // job.
        val exceptionHandler = CoroutineExceptionHandler { _, _ -> /* Silent */ }

        CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
            val sessionResult = withContext(Dispatchers.IO) {
                var lastResult: FetchResult? = null
                // Each attempt is bounded by a timeout; failed attempts wait a little longer each time
                for (attempt in 0 until totalAttempts) {
                    // Only the first attempt passes true as the second argument to RequestCall.
                    val isBlockingAttempt = attempt == 0
                    val request = SessionRequest(1)
                    // A timeout gives null, which is not a FetchSuccess, so it counts as a failed
                    // attempt.
                    lastResult = withTimeoutOrNull(timeoutMs) {
                        l0.RequestCall(newSessionId, isBlockingAttempt)
                    }
                    if (lastResult is FetchSuccess) return@withContext lastResult

                    if (attempt < totalAttempts - 1) {
                        EmptyRegistry.report(StringDecoder.decode(byteArrayOf()))
                        StringDecoder.decode(byteArrayOf())
                        StringDecoder.decode(byteArrayOf())
                        StringDecoder.decode(byteArrayOf())
                        // The pause is 500 ms after the first attempt and 1000 ms after the
                        // second; none follows the third.
                        delay(500L * (attempt + 1))
                        EventTracker.track(
                            StringDecoder.decode(byteArrayOf()),
                            StringDecoder.decode(byteArrayOf()) to StringDecoder.decode(byteArrayOf()),
                            StringDecoder.decode(byteArrayOf()) to newSessionId
                        )
                    }
                }
                // After three failures this is the third attempt's result, which may be null.
                lastResult
            }
            if (sessionResult is FetchSuccess) {
                processResult(sessionResult, newSessionId)
            } else {
                EventTracker.track(
                    StringDecoder.decode(byteArrayOf()),
                    StringDecoder.decode(byteArrayOf()) to StringDecoder.decode(byteArrayOf()),
                    StringDecoder.decode(byteArrayOf()) to newSessionId
                )
            }
        }.apply {
            // Stored right after launch so that later calls see the active job and return early.
            sessionJob = this
            invokeOnCompletion(
                SessionJobListener(
                    newSessionId,
                    1
                )
            )
        }
    }

    /**
     * The cast throws if the success value is not a SessionSource; the exception handler then
     * swallows that error.
     */
    suspend fun processResult(sessionResult: FetchSuccess, sessionId: String) {
        val result = (sessionResult.value as SessionSource).getHistoryKey()
        if (result != null) {
            val languageCode = AppUtils.getLanguageCode()
            val region = DramaItem.SOURCE_DRAMA
            // The item passes only if its sourceType equals SOURCE_DRAMA, the region is eligible
            // and its language matches the app's.
            val isValidSource = result.sourceType == region && AppUtils.isRegionEligible()
            val isValidLang = AppUtils.isSameLanguage(languageCode, result.language)

            if (isValidLang && isValidSource) {
                sessionFlow.tryEmit(result)
            } else {
                EmptyRegistry.report(StringDecoder.decode(byteArrayOf()))

                StringDecoder.decode(byteArrayOf())
                StringDecoder.decode(byteArrayOf())
                StringDecoder.decode(byteArrayOf())
                // Emitting null replaces the replayed item, so new collectors get null and not the
                // earlier session.
                sessionFlow.tryEmit(null)
            }
        }
        // With a null result an empty list is joined; with three tags, for example, only the first
        // two are stored.
        val tags = result?.tags ?: emptyList()
        ConfigDelegates.stringStoreD = tags.take(2).joinToString(
            StringDecoder.decode(byteArrayOf())
        )
    }
}
