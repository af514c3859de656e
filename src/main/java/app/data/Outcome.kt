package app.data

/** The result of a load: a value (with whether more can follow) or an error code. */
sealed class Outcome

/** The error code of a failed result, null for a value. */
fun Outcome.toErrorCode(): ErrorCode? = (this as? ErrorOutcome)?.error
