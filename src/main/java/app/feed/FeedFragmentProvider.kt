/*
 * Supplies, by index, the host activity's ViewModelStore (0), its default creation extras (1), or
 * the fragment itself for any other index.
 */
package app.feed

import app.list.FeedFragment

class FeedFragmentProvider(private val fragment: FeedFragment, private val index: Int) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment
        }
    }
}
