/*
 * Supplies the host fragment's activity default ViewModel factory, requiring an attached activity.
 */
package app.detail

import kotlin.jvm.functions.Function0

class ActivityFactoryLambda(private val fragment: HostFragment2) : Function0<Any> {
    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
