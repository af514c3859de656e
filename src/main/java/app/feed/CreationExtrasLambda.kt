/*
 * Lazily resolves the ViewModelStoreOwner and returns its default CreationExtras, or
 * CreationExtras.Empty when the owner offers no default factory.
 */
package app.feed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class CreationExtrasLambda(@JvmField val ownerProducer: Lazy<ViewModelStoreOwner>) :
    Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Reading the Lazy here defers resolving the owner until extras are requested.
        val owner: ViewModelStoreOwner = ownerProducer.value
        return if (owner is HasDefaultViewModelProviderFactory) (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
