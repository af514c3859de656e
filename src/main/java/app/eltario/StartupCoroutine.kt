/*
 * Chooses what to do with the first stored PlayStore item at startup; with no item it does
 * nothing.
 */
package app.eltario

import app.core.AppUtils as CoreUtils
import app.text.Strings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartupCoroutine {

    suspend operator fun invoke() {
        val firstItem = PlayStore.loadFirstItem()
        if (firstItem != null) {
            // A matching language makes the item current, then InitCoroutine loads the first item
            // again on the main dispatcher.
            if (CoreUtils.isSameAsCurrentLanguage(firstItem.language)) {
                PlayStore.playbackController.setCurrent(firstItem)
                withContext(Dispatchers.Main) {
                    InitCoroutine().invoke()
                }
            } else {
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                CoreUtils.getLanguageCode()
                Strings.decode(byteArrayOf())
                // On a language mismatch the current item is cleared before suspending in
                // awaitPlay.
                PlayStore.playbackController.setCurrent(null)
                PlayStore.awaitPlay()
            }
        }
    }
}
