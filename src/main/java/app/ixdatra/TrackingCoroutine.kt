/*
 * A suspend block for a coroutine launch that only records a tracking event with code 6 and the
 * page's current videoInfo.
 */
package app.ixdatra

import app.core.DramaHelper
import app.text.Strings
import kotlinx.coroutines.CoroutineScope

@Suppress("SpellCheckingInspection", "LocalVariableName", "NonJavaMutableLocalVariable")
class TrackingCoroutine(val page: IxdaTraPlayerFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DramaHelper.trackEvent(Strings.decode(byteArrayOf()), 6, page.videoInfo)
    }
}
