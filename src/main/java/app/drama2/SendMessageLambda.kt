/*
 * A suspending call that passes message to the config's sendMessage and returns its result.
 */
package app.drama2

import app.core.AppUtils as CoreUtils

class SendMessageLambda(
    val message: String
) {
    suspend operator fun invoke(): Any? {
        return CoreUtils.getConfig().sendMessage(message)
    }
}
