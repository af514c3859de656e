package app.drama2

import app.core.CoreUtils

class SendMessageLambda(
    val message: String
) {
    suspend operator fun invoke(): Any? {
        return CoreUtils.getConfig().sendMessage(message)
    }
}
