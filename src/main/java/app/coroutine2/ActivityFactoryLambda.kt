/*
 * Supplies the owning fragment's activity default view-model factory whenever this function is
 * invoked.
 */
package app.coroutine2

import androidx.lifecycle.ViewModelProvider

class ActivityFactoryLambda(private val owner: DramaTabFragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = owner.requireActivity().defaultViewModelProviderFactory
}
