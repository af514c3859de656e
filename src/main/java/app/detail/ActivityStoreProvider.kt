/*
 * Supplies the host activity's ViewModel store for index 0 and its default creation extras for any
 * other index.
 */
package app.detail

class ActivityStoreProvider(private val fragment: FeedBaseFragment, private val index: Int) : Function0<Any> {
    override fun invoke(): Any = when (index) {
        0 -> fragment.requireActivity().viewModelStore
        else -> fragment.requireActivity().defaultViewModelCreationExtras
    }
}
