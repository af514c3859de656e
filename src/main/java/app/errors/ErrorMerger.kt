package app.errors

import app.data.ErrorCode

/** The error of two loads taken together: only when both failed. */
object ErrorMerger {
    @JvmStatic
    fun merge(first: ErrorCode?, second: ErrorCode?): ErrorCode? =
        if (first != null && second != null) ErrorCode.ERROR_TWO else null

    @JvmStatic
    fun mergeErrors(first: ErrorCode?, second: ErrorCode?): ErrorCode? = merge(first, second)
}
