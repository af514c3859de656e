/*
 * Zero-argument function that gives PageListFragment's activity view-model store when index is 0,
 * and its default creation extras for any other index.
 */
package app.list2

import kotlin.jvm.internal.Lambda

internal class ActivityStoreLambda(private val page: PageListFragment, private val index: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = if (index == 0) page.requireActivity().viewModelStore
        else page.requireActivity().defaultViewModelCreationExtras
}
