/*
 * Returns, by index, the activity's ViewModelStore (0, 2), its default creation extras (1, 3), or
 * otherwise the fragment itself.
 */
package app.detail

import kotlin.jvm.functions.Function0

class FragmentViewModelLambda(
    private val contentFragment: ContentFragment,
    val index: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (index) {
            // requireActivity throws when the fragment is not attached.
            0 -> contentFragment.requireActivity().viewModelStore
            1 -> contentFragment.requireActivity().defaultViewModelCreationExtras
            2 -> contentFragment.requireActivity().viewModelStore
            3 -> contentFragment.requireActivity().defaultViewModelCreationExtras
            4 -> contentFragment
            else -> contentFragment
        }
    }
}
