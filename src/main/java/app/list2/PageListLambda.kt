/*
 * Each index yields one PageListFragment callback value, and any index other than 0 and 1 falls to
 * the adapter branch.
 */
package app.list2

import app.adapter.EmptyStateAdapter
import app.callback.FooterListener
import app.ui.binding.ListScreenBinding as FragmentPageListBinding
import app.feed.HostFragment2
import app.footer.FooterAdapter
import app.util.inflateDialogLayout
import kotlin.jvm.functions.Function0

/** Callbacks of [PageListFragment], chosen by [index]: view setup, the dialog host and the list adapter. */
internal class PageListLambda(
    private val page: PageListFragment,
    private val index: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (index) {
        0 -> { page.setupViews(); Unit }
        1 -> {
            val fragment = HostFragment2(page.childFragmentManager)
            fragment.showSystemBars()
            // The page's binding must be a ListScreenBinding, and the dialog layout is inflated
            // with the recycler view's context.
            inflateDialogLayout(fragment, (page.binding as FragmentPageListBinding).recyclerView.context)
            fragment
        }
        else -> {
            val adapter = page.createContentAdapter()
            val footer = FooterAdapter()
            // The footer reports back to the page, and EmptyStateAdapter combines it with the
            // content adapter.
            footer.listener = FooterListener(page)
            EmptyStateAdapter(adapter, footer)
        }
    }
}
