/*
 * Supplies a ViewModel factory on demand: it resolves the lazy store owner and uses that owner's
 * default factory when it offers one, otherwise the presenter fragment's own default factory.
 */
package app.feed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import app.detail.FeedBaseFragment as FeedPresenter

class DefaultFactoryResolver(
    val owner: FeedPresenter,
    val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the value initializes the lazy owner on the first call.
        val value = ownerLazy.value
        val fallbackFactory = if (value is HasDefaultViewModelProviderFactory) {
            value.defaultViewModelProviderFactory
        } else {
            null
        }
        return fallbackFactory ?: owner.defaultViewModelProviderFactory
    }
}
