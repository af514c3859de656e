package app.ui3

import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity as HostActivity

/**
 * Supplies the default ViewModel factory from the host activity.
 */
class ViewModelFactorySupplier(
    private val activity: HostActivity
) : () -> Any {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
