/*
 * Returns the host fragment's activity's default view model factory when invoked; it throws if the
 * fragment is detached.
 */
package drama.player

import androidx.lifecycle.ViewModelProvider

class HostFactoryLambda(val host: DramaPlayerFragment) : () -> ViewModelProvider.Factory {
    override fun invoke() = host.requireActivity().defaultViewModelProviderFactory
}
