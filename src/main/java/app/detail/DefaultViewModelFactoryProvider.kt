/*
 * Returns the host activity's default ViewModel factory, read again on every call; requireActivity
 * throws when the fragment is detached.
 */
package app.detail

import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(@JvmField val fragment: BannerDetailFragment) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
