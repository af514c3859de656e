package app.drama.player

import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity

internal class ActivityOwnerLambda(
    private val activity: FrigcipatActivity,
    private val kind: Int
) : () -> Any {
    // 0 yields the activity's store, any other kind its creation extras
    override operator fun invoke(): Any {
        return when (kind) {
            0 -> { activity.viewModelStore }
            else -> { activity.defaultViewModelCreationExtras }
        }
    }
}
