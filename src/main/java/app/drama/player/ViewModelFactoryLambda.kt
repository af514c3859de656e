/*
 * Defers to the host activity's default factory; requireActivity throws when the fragment is
 * detached.
 */
package app.drama.player

internal class ViewModelFactoryLambda(
    private val fragment: DramaPlayerFragment
) : () -> Any {
    override operator fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
