/*
 * Zero-argument function that returns the hosting activity's default view-model factory for
 * PageListFragment.
 */
package app.list2

import kotlin.jvm.internal.Lambda

internal class ActivityFactoryLambda(private val activity: PageListFragment) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = activity.requireActivity().defaultViewModelProviderFactory
}
