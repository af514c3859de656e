/*
 * Supplies view-model creation extras lazily, resolving the owner only on invoke; owners without a
 * default factory yield empty extras instead.
 */
package drama.player

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasLambda(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val vsOwner = ownerLazy.value
        return if (vsOwner is HasDefaultViewModelProviderFactory) vsOwner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
