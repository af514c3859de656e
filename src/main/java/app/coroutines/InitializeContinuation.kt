// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.coroutines

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the saved state of a suspended WidgetBuilder.initialize call; previous and next keep two
 * builder references alive across the suspension.
 */
class InitializeContinuation(
    val builder: WidgetBuilder,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var previous: WidgetBuilder? = null
    var next: WidgetBuilder? = null
    var result: Result<Any?> = Result.success(null)
    var state: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        state = state or Int.MIN_VALUE
        // initialize takes only this continuation, so unlike the other resumes it passes no null
        // placeholders.
        return builder.initialize(this)
    }
}
