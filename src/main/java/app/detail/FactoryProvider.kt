/*
 * Supplies the host activity's default ViewModel factory and requires the fragment to be attached.
 */
package app.detail

class FactoryProvider(private val owner: BannerDetailFragment) : Function0<Any> {
    override fun invoke(): Any = owner.requireActivity().defaultViewModelProviderFactory
}
