/*
 * Supplies the activity's default view-model provider factory each time it is invoked.
 */
package app.drama.player

import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity

internal class ActivityFactoryLambda(
    private val activity: FrigcipatActivity
) : () -> Any {
    override operator fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }
}
