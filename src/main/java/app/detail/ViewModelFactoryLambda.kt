/*
 * Supplies the ViewModelProvider.Factory for a lazily resolved owner, using the owner's own
 * default factory when it has one and the fragment's default factory otherwise.
 */
package app.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryLambda(
    private val fragment: ContentFragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the Lazy owner on the first invoke.
        val value = owner.value
        val factoryOwner = if (value is HasDefaultViewModelProviderFactory) value else null
        if (factoryOwner != null) {
            val factory = factoryOwner.defaultViewModelProviderFactory
            // A null factory from the owner falls through to the fragment's factory.
            if (factory != null) return factory
        }
        return fragment.defaultViewModelProviderFactory
    }
}
