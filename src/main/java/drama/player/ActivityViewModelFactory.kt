/*
 * Supplies the hosting activity's default view model factory to a PlayerDetailFragment, looked up
 * only when invoked.
 */
package drama.player

import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(private val fragment: PlayerDetailFragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
