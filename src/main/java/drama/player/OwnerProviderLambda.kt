/*
 * Returns, by kind, the host activity's view-model store (0, 2) or its default creation extras (1,
 * 3), and the fragment itself for any other kind.
 */
package drama.player

internal class OwnerProviderLambda(private val fragment: PlayFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().viewModelStore
        3 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment
    }
}
