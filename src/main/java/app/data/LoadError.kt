package app.data

/** The codes loaders fail with. */
object LoadError {
    @JvmField val NONE: ErrorCode? = null
    @JvmField val EMPTY = ErrorCode.EMPTY
    @JvmField val NETWORK = ErrorCode.NETWORK
    @JvmField val TIMEOUT = ErrorCode.TIMEOUT
}

/** A failed load as a state. */
fun LoadError(kind: ErrorCode?): LoadState = ErrorOutcome(kind)
