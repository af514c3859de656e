/*
 * Suspending call whose result is always an ErrorOutcome carrying AppError.UNAVAILABLE.
 */
package app.coroutine2

import app.data.AppError
import app.data.ErrorOutcome as Failure
import java.util.ArrayList

class PagesLambda(private val sink: ArrayList<Any?>, private val callbackHolder: CallbackHolder) {

    suspend fun invoke(): Any {
        return Failure(AppError.UNAVAILABLE)
    }

}
