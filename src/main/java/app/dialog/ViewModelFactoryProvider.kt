/*
 * Returns the activity's default ViewModel factory each time it is invoked, as a no-argument
 * function.
 */
package app.dialog

import androidx.lifecycle.ViewModelProvider
import fenteren.surgenc.advanndin.timatter.ManseeActivity

class ViewModelFactoryProvider(private val activity: ManseeActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
