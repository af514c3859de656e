/*
 * Supplies the given activity's default ViewModel factory on each call, as a no-argument function
 * object wherever a factory provider is expected.
 */
package app.list2

import androidx.lifecycle.ViewModelProvider
import fenteren.surgenc.advanndin.irrndou.refult.ContnioActivity

class DefaultViewModelFactoryGetter(
    private val activity: ContnioActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
