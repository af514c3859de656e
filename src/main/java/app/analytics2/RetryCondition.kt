/*
 * Decides whether a failed upload is retried. A matching error message returns true and leaves the
 * counter alone.
 */
package app.analytics2

import com.ss.ttvideoengine.equalsDecodedBytes

import app.text.Strings
import kotlin.jvm.internal.Ref

// Matching errors always retry; any other error retries at most three times.
class RetryCondition(
    private val retryCount: Ref.IntRef,
    private val lastValue: Ref.ObjectRef<Any?>
) {
    lateinit var error: Throwable
    suspend fun invokeSuspend(): Boolean {
        val condition =
            equalsDecodedBytes(error.message, byteArrayOf())
        if (!condition) {
            // The counter is shared by reference, so when FlowErrorHandler resets it to zero,
            // three more retries are allowed.
            retryCount.element++
            val retry = retryCount.element <= 3
            if (retry) {
                Strings.decode(byteArrayOf())
                lastValue.element.toString()
            }
            return retry
        }
        return true
    }
}
