package app.ixdatra

import app.core.AppUtils as CoreUtils

/**
 * Returns the text that the app config's lookup resolves for key.
 */
class TextLookupAction(private val key: String) {
    suspend fun run(): String = CoreUtils.getConfig().lookup(key)
}
