package app.results

import app.data.ErrorCode
import app.data.Outcome
import app.result.ResultUnwrapper

// The ResultUnwrapper reads as MergeLambda calls them
fun Outcome.items(): List<Any?>? = ResultUnwrapper.items(this)
fun Outcome.isPartial(): Boolean = ResultUnwrapper.hasMore(this)
fun Outcome.failureOrNull(): ErrorCode? = ResultUnwrapper.errorOf(this)
