package m1

import com.bumptech.glide.POOP_2
import com.google.android.gms.ads.AdValue
import request.AdRequest
import revenue.RevenueHandler

class RevenueReportTask(
    private val adUnitConfig: AdRequest,
    private val paidValue: AdValue,
    private val rewardHandler: RevenueHandler
) {
    fun reportRevenue() {
        // Failures while reporting are swallowed.
        runCatching {
            POOP_2.O9OP9(adUnitConfig, paidValue)
            rewardHandler.reportAdValueRevenue(adUnitConfig, paidValue)
        }
    }
}
