package app.error

import app.data.ErrorCode
import kotlinx.coroutines.TimeoutCancellationException

/** The error code of a failed flow: a timeout or a failed load. */
object ErrorMapper {
    @JvmStatic
    fun kindOf(e: Throwable): ErrorCode = if (e is TimeoutCancellationException) ErrorCode.TIMEOUT else ErrorCode.FAILED

    @JvmStatic
    fun fromThrowable(e: Throwable): ErrorCode = kindOf(e)

    @JvmStatic
    fun toErrorCode(e: Throwable): ErrorCode = kindOf(e)
}

typealias ERROR = ErrorMapper
