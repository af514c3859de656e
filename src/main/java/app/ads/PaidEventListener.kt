/*
 * Forwards each paid event to the revenue tracker together with the ad's TaskSpec. Kind 0 and
 * every other kind make the same call.
 */
package app.ads

import ads.revenue.AdRevenueReporter as RevenueTracker
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import drama.task.TaskSpec

class PaidEventListener(private val revenue: RevenueTracker, private val adSpec: TaskSpec, private val kind: Int,) :
    OnPaidEventListener {
    override fun onPaidEvent(value: AdValue) {
        when(kind) {
            0 -> revenue.onAdPaid(adSpec, value)
            else -> {
                revenue.onAdPaid(adSpec, value)
            }
        }
    }
}
