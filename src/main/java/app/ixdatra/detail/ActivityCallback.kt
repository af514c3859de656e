/*
 * Routes one value from the detail pages to the list activity, picking the action by the `kind`
 * fixed at construction. Kind 0 opens `RudeendActivity` for a play. Kind 1 passes a plan id to the
 * activity's back callback. Any other kind flags the activity as dismissed on a completed event.
 */
package app.ixdatra.detail

import com.bumptech.glide.PPOPP_2
import com.bytedance.sdk.ixdatra.api.IxdaTra
import e1.IxdaTraConstants
import fenteren.surgenc.advanndin.irrndou.coexianeou.vacatpanio.relerpos.AbsoumblActivity as ShortPlayListActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity

class ActivityCallback(
    private val activity: ShortPlayListActivity,
    private val kind: Int
) : (Any) -> Unit {
    /**
     * `value` is cast without a check, so a value of the wrong type for this `kind` throws
     * `ClassCastException`.
     */
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val play = value as IxdaTra
                // The play is converted through `PPOPP_2.OOPPO` before it is handed to
                // `RudeendActivity.start`, with the list activity as the launching context.
                RudeendActivity.start(activity, PPOPP_2.OOPPO(play))
            }
            1 -> {
                val planId = value as String
                activity.backCallback.invoke(planId)
            }
            else -> {
                val state = value as String
                // Any other string leaves `dismissed` unchanged; the flag is only ever set to true
                // here.
                if (state == IxdaTraConstants.Events.COMPLETED) {
                    activity.dismissed = true
                }
            }
        }
    }
}
