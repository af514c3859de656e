/*
 * Waits 500 ms before calling ShortPlayManager.init, so initialization is deferred.
 */
package app.eltario

import kotlinx.coroutines.delay
import playback.ShortPlayManager

class DelayedInitCoroutine {

    suspend operator fun invoke() {
        delay(500)
        ShortPlayManager.init()
    }
}
