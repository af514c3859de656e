@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.drama.player

import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity as DramaPlayerActivity
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation holding the suspended state of DramaPlayerActivity.resumeFlow
class ActivityContinuation(
    val activity: DramaPlayerActivity,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    // Fields required by Kotlin Continuation mechanics to persist local variables across suspend points
    var label: Int = 0
    var savedFirst: Any? = null
    var savedSecond: Any? = null
    var savedThird: Any? = null
    var savedFourth: Any? = null
    var savedFifth: Any? = null

    var resumedValue: Any? = null

    // Resumes the suspended state machine
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.resumedValue = result.value
        this.label = this.label or Integer.MIN_VALUE // 0x80000000 flag
        return DramaPlayerActivity.resumeFlow(activity, null, this)
    }
}
