/*
 * Wraps the RudeendActivity's defaultViewModelProviderFactory as a no-argument function, reading
 * it again on every invoke call.
 */
package app.eltario

import androidx.lifecycle.ViewModelProvider
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity

/**
 * Supplies the activity's default ViewModel factory.
 */
class DefaultFactoryLambda(
    private val activity: RudeendActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
