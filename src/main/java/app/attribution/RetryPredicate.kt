package app.attribution

import kotlin.jvm.internal.Ref

// Условие повторов: увеличивает счётчик и разрешает повтор, пока attempt < 2.
class RetryPredicate(
    private val counter: Ref.IntRef,
) {
    suspend operator fun invoke(cause: Throwable, attempt: Long): Boolean {
        counter.element++
        val attemptLimit = 2
        return attempt < attemptLimit
    }
}
