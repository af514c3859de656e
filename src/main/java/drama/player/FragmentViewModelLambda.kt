package drama.player

/**
 * Providers for activity-scoped view models: the activity's view model store or its default
 * creation extras, chosen by [kind]; any other kind returns the fragment itself.
 */
internal class FragmentViewModelLambda(
    private val fragment: PlayerFragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().viewModelStore
        3 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment
    }
}
