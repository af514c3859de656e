/*
 * Reports an unlock to the listener two seconds after being called, unless the coroutine is
 * cancelled first.
 */
package app.ixdatra.detail

import com.bytedance.sdk.ixdatra.api.PSSDK
import kotlinx.coroutines.delay

internal suspend fun unlockAfterDelay(listener: PSSDK.IxdaTraBlockResultListener) {
    delay(2000)
    listener.onIxdaTraUnlocked()
}
