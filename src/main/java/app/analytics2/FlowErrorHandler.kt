package app.analytics2

import kotlin.jvm.internal.Ref

// Clears the retry counter for matching errors while events are still queued, then rethrows the message.
class FlowErrorHandler(private val retryCount: Ref.IntRef) {
    lateinit var error: Throwable
    suspend fun invokeSuspend(): Nothing {
        val errorMessage = error.message
        if ((com.ss.ttvideoengine.POP9.P999O(
                errorMessage,
                byteArrayOf()
            ) || com.ss.ttvideoengine.POP9.P999O(
                errorMessage,
                byteArrayOf()
            ) || com.ss.ttvideoengine.POP9.P999O(
                errorMessage,
                byteArrayOf()
            )) && EventQueue.queue.value.isNotEmpty()
        ) {
            retryCount.element = 0
        }
        throw Exception(errorMessage)
    }
}
