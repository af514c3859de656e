/*
 * Lazily supplies the host activity's default ViewModelProvider.Factory; requireActivity throws if
 * the fragment is not attached.
 */
package app.feed

import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ViewModelFactoryLambda(@JvmField val fragment: HomeFragment) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
