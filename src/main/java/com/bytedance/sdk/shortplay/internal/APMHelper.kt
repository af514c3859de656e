package com.bytedance.sdk.shortplay.internal

/** Performance monitor hooks; the monitor is not part of the app, so they only log. */
object APMHelper {
    @JvmStatic
    fun onDidUpdate(did: String?) {
        ConsoleLogger.d("did updated ", did)
    }

    @JvmStatic
    fun reportCustomError(message: String, tag: String, e: Throwable?) {
        ConsoleLogger.e("$tag: $message", e)
    }
}
