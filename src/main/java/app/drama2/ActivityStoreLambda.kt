/*
 * Lambda over a SwallvadActivity that returns its ViewModelStore when kind is 0 and its default
 * creation extras otherwise.
 */
package app.drama2

import fenteren.surgenc.advanndin.irrndou.sensoweigh.SwallvadActivity

class ActivityStoreLambda(private val activity: SwallvadActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
