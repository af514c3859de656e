/*
 * Returns the ViewModelStore of an owner held in a Lazy, so the owner is resolved on the first
 * invoke rather than at construction.
 */
package app.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    @JvmField val repeatOnScope: Lazy<ViewModelStoreOwner>,
    @JvmField val type: Int
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        when (type) {
            0 -> {
                repeatOnScope.value.viewModelStore
            }
            1 -> {
                repeatOnScope.value.viewModelStore
            }
            2 -> {
                repeatOnScope.value.viewModelStore
            }
            3 -> {
                repeatOnScope.value.viewModelStore
            }
            4 -> {
                repeatOnScope.value.viewModelStore
            }
            5 -> {
                repeatOnScope.value.viewModelStore
            }
            else -> {
                repeatOnScope.value.viewModelStore
            }
        }
}
