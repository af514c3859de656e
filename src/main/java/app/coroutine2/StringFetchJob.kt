package app.coroutine2

import app.core.CoreHelper

suspend fun StringFetchJob(status: String): Any? {
    return CoreHelper.getConfig().queryByStatusOrAll(status)
}
