/*
 * Returns, on each call, the default ViewModel factory of the activity that the wrapped owner
 * reports through requireActivity.
 */
package app.ixdatra

import androidx.lifecycle.ViewModelProvider

class ActivityFactoryLambda(
    private val fragment: PagerActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
