/*
 * Wraps one paid event for an ad request. reportRevenue logs the request key and the value in
 * micros, then passes both to the revenue reporter.
 */
package m1

import com.bumptech.glide.POOP_2
import com.google.android.gms.ads.AdValue
import tasks.TaskState as AdRequest
import ads.revenue.AdRevenueReporter as RevenueHandler
import ads.revenue.AdRevenueReporter.Companion.reportAdValueRevenue

class RevenueReportTask(
    private val adUnitConfig: AdRequest,
    private val paidValue: AdValue,
    private val rewardHandler: RevenueHandler
) {
    fun reportRevenue() {
        // Failures while reporting are swallowed.
        runCatching {
            POOP_2.P9999("ad_paid", "name" to adUnitConfig.key, "value" to paidValue.valueMicros)
            rewardHandler.reportAdValueRevenue(adUnitConfig, paidValue)
        }
    }
}
