package app.analytics2

import com.ss.ttvideoengine.equalsDecodedBytes

import kotlin.jvm.internal.Ref

// Clears the retry counter for matching errors while events are still queued, then rethrows the message.
class FlowErrorHandler(private val retryCount: Ref.IntRef) {
    lateinit var error: Throwable
    suspend fun invokeSuspend(): Nothing {
        val errorMessage = error.message
        if ((equalsDecodedBytes(
                errorMessage,
                byteArrayOf()
            ) || equalsDecodedBytes(
                errorMessage,
                byteArrayOf()
            ) || equalsDecodedBytes(
                errorMessage,
                byteArrayOf()
            )) && EventQueue.queue.value.isNotEmpty()
        ) {
            retryCount.element = 0
        }
        throw Exception(errorMessage)
    }
}
