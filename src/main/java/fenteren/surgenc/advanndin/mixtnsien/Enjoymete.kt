/*
 * Runs as a background coroutine worker that records an analytics event, then hands off to
 * WorkerRunner.performSync and returns its result as the worker's outcome. Any throwable raised
 * during tracking or sync is caught, logged and reported as a separate analytics event carrying
 * the exception message.
 */
package fenteren.surgenc.advanndin.mixtnsien

import analytics.Analytics
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import common.FeatureSwitch
import app.holder.EmptyRegistry as Logger
import app.text.Strings
import app.worker.WorkerRunner

class Enjoymete(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {
    fun trackEvent() {
        // The parameter value sent with the event is one of two decoded strings, chosen by whether
        // the feature switch is on.
        val isEnabled =
            if (FeatureSwitch.isEnabled(Strings.decode(byteArrayOf())))
                Strings.decode(byteArrayOf())
            else Strings.decode(byteArrayOf())
        Analytics.logEventWithParams(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()) to isEnabled)
        Logger.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
    }

    override suspend fun doWork(): Result {
        // Catching Throwable turns every error, including one from trackEvent, into a failure
        // result.
        return try {
            trackEvent()

            WorkerRunner.performSync()
        } catch (exception: Throwable) {
            Logger.log(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            exception.message
            val event = Strings.decode(byteArrayOf())
            val workerReasonKey = Strings.decode(byteArrayOf())
            // A missing message is reported as an empty string.
            val exceptionMessage = exception.message.orEmpty()
            Analytics.logEventWithParams(event, workerReasonKey to exceptionMessage)
            // Returning failure rather than retry tells WorkManager not to rerun this work.
            Result.failure()
        }
    }
}
