package app.drama2

import app.core.CoreHelper

internal suspend fun lookupCoroutine(key: String): Any {
    return CoreHelper.getConfig().loadEntry(key)
}
