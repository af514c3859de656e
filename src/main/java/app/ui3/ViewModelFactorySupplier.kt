package app.ui3

import app.host.HostActivity

/**
 * Supplies the default ViewModel factory from the host activity.
 */
class ViewModelFactorySupplier(
    private val activity: HostActivity
) : () -> Any {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
