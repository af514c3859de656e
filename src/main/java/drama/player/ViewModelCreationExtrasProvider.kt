/*
 * Gives creation extras for a lazily resolved store owner: its default extras if it has a default
 * factory, otherwise empty extras. The owner is resolved on the first call.
 */
package drama.player

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class ViewModelCreationExtrasProvider(
    val storeLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = storeLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
               else CreationExtras.Empty
    }
}
