/*
 * Returns the hosting activity's default view model factory; requireActivity throws if the
 * fragment is detached.
 */
package drama.player

import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryGetter(private val fragment: VideoPlayerFragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
