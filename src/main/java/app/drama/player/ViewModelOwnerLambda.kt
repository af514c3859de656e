package app.drama.player

internal class ViewModelOwnerLambda(
    private val fragment: DramaPlayerFragment,
    private val kind: Int
) : () -> Any {
    // 0 yields the activity's store, any other kind its creation extras
    override operator fun invoke(): Any {
        return when (kind) {
            0 -> { fragment.requireActivity().viewModelStore }
            else -> { fragment.requireActivity().defaultViewModelCreationExtras }
        }
    }
}
