package ads.revenue

import ads.jobs.AdJob
import com.bumptech.glide.POOP_2
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo

/**
 * Reports the ecpm of a shown ad.
 * Any failure while reporting is swallowed.
 *
 * @param job Ad job whose ecpm is reported
 * @param ecpmInfo Ecpm info to report
 * @param reporter Reporter that sends the ecpm
 */
class EcpmReportJob(
    private val job: AdJob,
    private val ecpmInfo: PAGAdEcpmInfo,
    private val reporter: EcpmReporter
) {

    suspend fun run() {
        runCatching {
            POOP_2.O9OP9(job, ecpmInfo)
            EcpmReporter.reportEcpm(reporter, job, ecpmInfo)
        }
    }
}
