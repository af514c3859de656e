/*
 * When run as a coroutine block it calls AppUtils.log with a decoded string, the level argument 6
 * and the owner's loader.
 */
package app.ixdatra

import app.core.AppUtils
import app.text.Strings
import kotlinx.coroutines.CoroutineScope

class IxdaTraLoadAction(
    private val owner: IxdaTraFragment2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AppUtils.log(Strings.decode(byteArrayOf()), 6, owner.loader)
    }
}
