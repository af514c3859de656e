/*
 * Lazily returns the host fragment's activity's default view model factory; it needs an attached
 * activity.
 */
package drama.player

import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(val host: DramaPlayerFragment) : () -> ViewModelProvider.Factory {
    override fun invoke() = host.requireActivity().defaultViewModelProviderFactory
}
