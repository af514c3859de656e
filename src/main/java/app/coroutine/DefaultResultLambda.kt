/*
 * Builds a ResultState wrapping ResultStatus.DEFAULT each time it is invoked.
 */
package app.coroutine

import app.data.ResultState
import app.data.ResultStatus

class DefaultResultLambda(
    private val owner: ResultRepository
) {
    operator fun invoke(): ResultState {

        val body = ResultStatus.DEFAULT
        val item = ResultState(body)

        return item
    }
}
