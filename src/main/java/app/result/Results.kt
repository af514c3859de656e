/*
 * Extension forms of ResultUnwrapper's reads on Outcome, under several names. The three list reads
 * return the same list, and the two flag reads return the same flag.
 */
package app.result

import app.data.DramaItem
import app.data.ErrorCode
import app.data.Outcome

// The ResultUnwrapper reads in the forms the loaders call them
typealias Results = ResultUnwrapper

fun Outcome.unwrap(): List<DramaItem>? = ResultUnwrapper.dataOf(this)
fun Outcome.unwrapList(): List<DramaItem>? = ResultUnwrapper.dataOf(this)
fun Outcome.itemsOf(): List<DramaItem>? = ResultUnwrapper.dataOf(this)
/**
 * True for a failure as well as for a success with more pages to follow.
 */
fun Outcome.unwrapExtra(): Boolean = ResultUnwrapper.hasMore(this)
fun Outcome.hasMore(): Boolean = ResultUnwrapper.hasMore(this)
fun Outcome.errorOf(): ErrorCode? = ResultUnwrapper.errorOf(this)
fun hasMorePages(result: Any?): Boolean = ResultUnwrapper.hasMore(result)
