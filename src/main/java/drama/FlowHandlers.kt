/*
 * Turns a failure into an emitted ErrorState. It also checks a user property status from a map
 * against the value stored in AttributionState. From that check it logs, invokes a callback,
 * saves, reports an event and records the last status.
 */
package drama

import analytics.Analytics
import android.util.Log
import attribution.AttributionState
import codec.ErrorClassifier
import codec.PropertyKeys
import app.core.AppUtils as AppHolder
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import data.ErrorState
import data.LoadState
import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector
import sdk.SdkHooks
import storage.Prefs
import app.text.Strings

suspend fun FlowCollector<LoadState?>.emitFailure(error: Throwable) {
    // Decoded messages are not used further.
    Strings.decode(byteArrayOf())
    Strings.decode(byteArrayOf())
    Objects.toString(error)
    // The classifier's result becomes the ErrorState's payload, so callers see a classified event
    // rather than the raw throwable.
    val event = ErrorClassifier.classify(error)
    emit(ErrorState(event))
}

suspend fun syncUserProperty(
    properties: Map<String, Any?>,
    position: Int,
    action: kotlinx.serialization.PP_2
) {
    // The cast is to Int?, so a missing key yields null, but a value of another type throws.
    val rawStatus = properties[
        PropertyKeys.resolve(Strings.decode(byteArrayOf()))
    ] as Int?
    if (rawStatus == null) {
        Log.e(
            Strings.decode(byteArrayOf()),
            Strings.decode(byteArrayOf())
        )
        return
    }
    // The action runs only when the status differs from the stored one, and it runs even for
    // values outside 0..2.
    if (rawStatus != AttributionState.storedInt) {
        Strings.decode(byteArrayOf())
        val uppetora: Uppetora = AppHolder.application
        SdkHooks.onUserPropertyChanged()
        action.invoke(rawStatus)
    } else {
        Log.d(
            Strings.decode(byteArrayOf()),
            "\u5f53\u524d\u7528\u6237\u5c5e\u6027 " +
                AttributionState.storedInt
        )
    }

    // Only 0, 1 or 2 are saved. A status of 5 is logged as an error but still reaches the action
    // and lastStatus.
    if (rawStatus in 0..2) {
        if (rawStatus != AttributionState.storedInt) {
            Prefs.saveInt(
                rawStatus,
                PropertyKeys.resolve(Strings.decode(byteArrayOf()))
            )
        }
    } else {
        Log.e(
            Strings.decode(byteArrayOf()),
            Strings.decode(byteArrayOf())
        )
    }

    if (rawStatus == 2) {
        // Whole seconds since startTimeMillis, truncated; 2500 ms gives 2.
        val elapsedSec =
            ((System.currentTimeMillis() - AttributionState.startTimeMillis) / 1000)
                .toInt()
        Analytics.logEvent(
            Strings.decode(byteArrayOf()),
            PropertyKeys.resolve(Strings.decode(byteArrayOf())) to position.toString(),
            PropertyKeys.resolve(Strings.decode(byteArrayOf())) to elapsedSec.toString(),
            Strings.decode(byteArrayOf()) to AttributionState.sourceValue.toString()
        )
    }

    // Recorded for every non-null status, whether or not it changed or was in range.
    AttributionState.lastStatus = rawStatus
}
