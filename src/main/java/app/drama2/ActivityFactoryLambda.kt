/*
 * Adapts a SwallvadActivity into a lambda that returns that activity's default
 * ViewModelProvider.Factory each time it is invoked.
 */
package app.drama2

import androidx.lifecycle.ViewModelProvider
import fenteren.surgenc.advanndin.irrndou.sensoweigh.SwallvadActivity

class ActivityFactoryLambda(private val activity: SwallvadActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
