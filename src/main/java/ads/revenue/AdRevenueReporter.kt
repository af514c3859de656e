/*
 * Reports ad revenue to AppsFlyer and supplies the SDK-dependent hooks of an ad loader built on
 * the download manager base. The integer format given at construction chooses a Pangle branch (0)
 * or a Google Mobile Ads branch in network lookup, readiness checks and error labeling. Subclasses
 * provide parseRevenueInfo, parseResponseInfo and isValidAd, which those branches read. Paid and
 * eCPM callbacks go through onAdPaid or reportEcpm, which launch the companion helpers on the IO
 * dispatcher. The helpers read the task payload's ad source name, then log both an ad revenue
 * record and a custom event.
 */
package ads.revenue

import android.content.Context
import app.download.DownloadManager as AdLoader
import app.ixdatra.actions.AdType
import app.text.Strings
import ad.scene.AdKind as AdFormat
import ad.scene.AdScene
import app.text.Strings as Decoder
import com.appsflyer.AFAdRevenueData
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork
import com.appsflyer.logAdRevenue
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import drama.task.AdTask
import drama.task.LabeledValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import tasks.TaskState
import app.core.AppUtils as StorageUtils
import networks.AdNetworkInfo
import java.util.Date

/**
 * Base [AdLoader] that reports ad revenue to AppsFlyer. A [format] of 0 selects the Pangle (PAG)
 * handling of revenue info and errors, any other value the Google Mobile Ads handling.
 */
abstract class AdRevenueReporter(
    config: AdFormat,
    val format: Int
) : AdLoader(if (format == 1) AdType.ADMOB else AdType.PANGLE, config) {

    /**
     * Final, so subclasses cannot change load completion; both format branches hand the context,
     * scene and task to the base loader's implementation.
     */
    final override fun onLoadFinished(context: Context, placementId: AdScene, task: AdTask) =
        when (format) {
            0 -> super<AdLoader>.onLoadFinished(context, placementId, task)
            else -> super.onLoadFinished(context, placementId, task)
        }

    final override fun networkInfo(result: Any?): AdNetworkInfo {
        // Maps the resolved network name to an integer code paired with the name; branches are
        // checked top to bottom, the first matching label decides the code, and a name matching no
        // label gets 0.
        return when (format) {
            0 -> {
                val adInfo = parseRevenueInfo(result)
                // The eCPM info of the shown ad is preferred, and the winning bid's info is used
                // only when no show info exists; a missing info or adnName leaves the name empty.
                val firstInfo = adInfo?.showEcpm ?: adInfo?.winEcpm
                val resolvedAdn = firstInfo?.adnName ?: ""
                AdNetworkInfo(
                    when (resolvedAdn) {
                        Decoder.decode(byteArrayOf()) -> 112
                        Decoder.decode(byteArrayOf()) -> 103
                        Decoder.decode(byteArrayOf()) -> 113
                        Decoder.decode(byteArrayOf()) -> 106
                        Decoder.decode(byteArrayOf()) -> 102
                        Decoder.decode(byteArrayOf()) -> 101
                        Decoder.decode(byteArrayOf()) -> 102
                        Decoder.decode(byteArrayOf()) -> 105
                        Decoder.decode(byteArrayOf()) -> 109
                        else -> 0
                    },
                    resolvedAdn
                )
            }

            else -> {
                // The mediation adapter class name wins over the loaded adapter's ad source name;
                // with neither present the name stays empty.
                val loadResult = parseResponseInfo(result)
                val resolvedAdn = loadResult?.mediationAdapterClassName
                    ?: loadResult?.loadedAdapterResponseInfo?.adSourceName
                    ?: ""
                val networkInfo = AdNetworkInfo(
                    when (resolvedAdn) {
                        Decoder.decode(byteArrayOf()) -> 112
                        Decoder.decode(byteArrayOf()) -> 103
                        Decoder.decode(byteArrayOf()) -> 103
                        Decoder.decode(byteArrayOf()) -> 106
                        Decoder.decode(byteArrayOf()) -> 112
                        Decoder.decode(byteArrayOf()) -> 102
                        Decoder.decode(byteArrayOf()) -> 105
                        Decoder.decode(byteArrayOf()) -> 101
                        Decoder.decode(byteArrayOf()) -> 107
                        Decoder.decode(byteArrayOf()) -> 113
                        Decoder.decode(byteArrayOf()) -> 103
                        Decoder.decode(byteArrayOf()) -> 106
                        Decoder.decode(byteArrayOf()) -> 102
                        Decoder.decode(byteArrayOf()) -> 103
                        Decoder.decode(byteArrayOf()) -> 102
                        Decoder.decode(byteArrayOf()) -> 101
                        Decoder.decode(byteArrayOf()) -> 113
                        Decoder.decode(byteArrayOf()) -> 109
                        Decoder.decode(byteArrayOf()) -> 102
                        Decoder.decode(byteArrayOf()) -> 109
                        Decoder.decode(byteArrayOf()) -> 113
                        Decoder.decode(byteArrayOf()) -> 103
                        Decoder.decode(byteArrayOf()) -> 109
                        Decoder.decode(byteArrayOf()) -> 112
                        Decoder.decode(byteArrayOf()) -> 105
                        Decoder.decode(byteArrayOf()) -> 113
                        Decoder.decode(byteArrayOf()) -> 110
                        Decoder.decode(byteArrayOf()) -> 109
                        else -> 0
                    },
                    resolvedAdn
                )
                // The Google branch also stores the resolved name as adapterName, which the Pangle
                // branch does not assign here.
                networkInfo.adapterName = resolvedAdn
                networkInfo
            }
        }
    }

    /**
     * A scene counts as ready only when its task holds a payload in state 2; Pangle additionally
     * asks isValidAd, while Google applies an age limit measured from the task's startTime.
     */
    final override fun isReady(placementId: AdScene): Boolean {
        return when (format) {
            0 -> {
                val ad = taskFor(placementId)
                ad.payload != null
                    && ad.state == 2
                    && isValidAd(ad.payload)
            }

            else -> {
                val adTask = taskFor(placementId)
                val ad = adTask.payload
                if (ad != null && adTask.state == 2) {
                    // App open ads stay usable for 4 hours and all other formats for 1 hour: 4 *
                    // 60 * 60 * 1000 = 14,400,000 ms versus 3,600,000 ms.
                    val adTimeout =
                        if (config == AdFormat.APP_OPEN) 4L else 1L
                    val diff = Date().time - adTask.startTime
                    // True while the task is younger than the limit; a 2-hour-old interstitial
                    // gives 7,200,000 >= 3,600,000, so false, while a 2-hour-old app open ad stays
                    // ready.
                    val isTimeExpired = diff < adTimeout * 60 * 60 * 1000L
                    if (!isTimeExpired) {
                        // A task past its limit is released before false is returned, so the ready
                        // check itself frees it.
                        adTask.release()
                    }
                    isTimeExpired
                } else {
                    false
                }
            }
        }
    }

    /**
     * A null paid value is ignored; otherwise reporting runs in a fresh IO scope, so the callback
     * returns at once and the logging is tied to no caller scope.
     */
    open fun onAdPaid(task: AdTask, adValue: AdValue?) {
        if (adValue == null)
            return
        CoroutineScope(Dispatchers.IO).launch {
            reportAdValueRevenue(task, adValue)
        }
    }

    /**
     * Pangle counterpart of onAdPaid: a null eCPM info reports nothing, and anything else is
     * logged off the caller's thread on the IO dispatcher.
     */
    open fun reportEcpm(task: AdTask, pagEcpmInfo: PAGAdEcpmInfo?) {
        pagEcpmInfo ?: return
        CoroutineScope(Dispatchers.IO).launch {
            reportEcpmRevenue(task, pagEcpmInfo)
        }
    }

    /**
     * One Pangle load of [scene]'s task within [timeoutMs]: [load] starts it with the task and hands the listener's ad
     * (loaded) or error code and message (failed) on; the result is the task's state with the ad or the failure.
     */
    protected suspend fun awaitPangleLoad(
        scene: AdScene,
        load: (task: TaskState, loaded: (Any) -> Unit, failed: (Int, String) -> Unit) -> Unit
    ): Any? = withTimeoutOrNull(timeoutMs) {
        // The whole call returns null when timeoutMs passes before either callback fires.
        val task = taskFor(scene)
        // Wall-clock time taken before the load starts; it is stored in whichever state the load
        // produces.
        val startTime = System.currentTimeMillis()
        // The flow bridges the listener: each callback sends one state and closes the channel, and
        // first() returns that single state.
        callbackFlow<TaskState> {
            // A loaded ad fills both payload positions of the state and leaves the failure slot
            // null.
            load(task, { ad ->
                trySend(TaskState(task.key, task.index, task.slot, null, ad, null, startTime, ad))
                close()
            }, { code, message ->
                val fail = toLabeledValue(PAGErrorModel(code, message))
                trySend(TaskState(task.key, task.index, task.slot, null, null, fail, startTime))
                close()
            })
            // callbackFlow needs this suspension; it lasts until one of the callbacks closes the
            // channel.
            awaitClose()
        }.first()
    }

    /**
     * Turns an error into a labeled value made of the source object, its code as text and its
     * message.
     */
    fun toLabeledValue(any: Any?): LabeledValue =
        when (format) {
            // LoadAdError and AdError keep their numeric code as text, so code 3 becomes "3".
            0 -> if (any is LoadAdError) {
                LabeledValue(any, any.code.toString(), any.message)
            } else if (any is AdError) {
                LabeledValue(any, any.code.toString(), any.message)
            } else if (any != null) {
                // Any other non-null value must be a PAGErrorModel; the cast throws
                // ClassCastException for anything else.
                val model = any as PAGErrorModel
                LabeledValue(any, model.errorCode.toString(), model.errorMessage)
            } else {
                // Null yields a value with no source and two fixed default labels.
                LabeledValue(
                    null,
                    Decoder.decode(byteArrayOf()),
                    Decoder.decode(byteArrayOf())
                )
            }

            else -> when (any) {
                is LoadAdError -> {
                    LabeledValue(any, any.code.toString(), any.message)
                }

                is AdError -> {
                    LabeledValue(any, any.code.toString(), any.message)
                }

                else -> {
                    // The Google branch has no Pangle case, so every other value, null or a
                    // PAGErrorModel included, becomes the default labeled value with no source.
                    LabeledValue(
                        null,
                        Decoder.decode(byteArrayOf()),
                        Decoder.decode(byteArrayOf())
                    )
                }
            }
        }

    // Pangle loaders (format 0) read revenue info and validity, AdMob ones (format 1) the response info.
    open fun parseRevenueInfo(adInfo: Any?): PAGRevenueInfo? = null
    /**
     * Default null leaves the Google branch of networkInfo with an empty network name.
     */
    open fun parseResponseInfo(ad: Any?): ResponseInfo? = null
    /**
     * Default false keeps every Pangle isReady check false until a subclass overrides it.
     */
    open fun isValidAd(ad: Any?): Boolean = false

    /**
     * The revenue helpers are extensions on the reporter so they can read its config while running
     * inside the IO coroutines launched above.
     */
    companion object {
        /**
         * Logs the revenue of a Pangle eCPM info to AppsFlyer. Skips silently when the revenue
         * does not parse to a [Double].
         */
        fun AdRevenueReporter.reportEcpmRevenue(
            task: AdTask,
            paGAdEcpmInfo: PAGAdEcpmInfo
        ) {
            // A revenue string that does not parse as a Double skips all logging.
            paGAdEcpmInfo.revenue.toDoubleOrNull()?.let { revenue ->
                Decoder.decode(byteArrayOf())
                Decoder.decode(byteArrayOf())
                val payload = task.payload
                // The payload's ad source name serves as the monetization network; a payload of
                // any other type gives an empty name.
                val adSdkName = when (payload) {
                    is InterstitialAd -> payload.responseInfo.loadedAdapterResponseInfo?.adSourceName
                    is AdView -> payload.responseInfo?.loadedAdapterResponseInfo?.adSourceName
                    is NativeAd -> payload.responseInfo?.loadedAdapterResponseInfo?.adSourceName
                    is RewardedAd -> payload.responseInfo.loadedAdapterResponseInfo?.adSourceName
                    is RewardedInterstitialAd -> payload.responseInfo.loadedAdapterResponseInfo?.adSourceName
                    is AppOpenAd -> payload.responseInfo.loadedAdapterResponseInfo?.adSourceName
                    else -> ""
                }
                // A null source name from the lookup above also becomes an empty string.
                val mediationAdapter = adSdkName ?: ""
                val currencyCode = Decoder.decode(byteArrayOf())

                // Arguments are the monetization network, the mediation network, the currency code
                // and the revenue in units.
                val impressionData = AFAdRevenueData(
                    mediationAdapter,
                    MediationNetwork.GOOGLE_ADMOB,
                    currencyCode,
                    revenue
                )

                // Extra parameters carry the task name and a label for the ad format id; ids other
                // than 0, 1, 2, 5, 6 and 7 get an empty label.
                val additionalParams: MutableMap<String, Any?> = HashMap<String, Any?>()
                additionalParams.put(Decoder.decode(byteArrayOf()), task.name)
                additionalParams.put(
                    Decoder.decode(byteArrayOf()),
                    // label for the ad format id
                    when (config.id) {
                        0 -> Decoder.decode(byteArrayOf())
                        1 -> Decoder.decode(byteArrayOf())
                        2 -> Decoder.decode(byteArrayOf())
                        5 -> Decoder.decode(byteArrayOf())
                        6 -> Decoder.decode(byteArrayOf())
                        7 -> Decoder.decode(byteArrayOf())
                        else -> ""
                    }
                )

                // The same revenue is sent twice: as an ad revenue record here and, below, as a
                // custom event on the application context carrying revenue, task name and a fixed
                // value.
                AppsFlyerLib.getInstance().logAdRevenue(impressionData, additionalParams)
                AppsFlyerLib.getInstance().logEvent(
                    StorageUtils.application,
                    Decoder.decode(byteArrayOf()),
                    hashMapOf<String, Any>(
                        Decoder.decode(byteArrayOf()) to revenue,
                        Decoder.decode(byteArrayOf()) to task.name,
                        Decoder.decode(byteArrayOf()) to Decoder.decode(byteArrayOf())
                    )
                )
            }
        }

        /**
         * Logs the revenue of an [AdValue] (micros converted to units) to AppsFlyer; any other
         * value is logged as zero revenue.
         */
        fun AdRevenueReporter.reportAdValueRevenue(
            task: AdTask,
            adValue: Any?
        ) {
            // Micros are divided by one million, so 1,250,000 micros gives 1.25; a non-AdValue
            // gives 0.0, though onAdPaid passes only non-null AdValue objects.
            val revenue = when (adValue) {
                is AdValue -> {
                    adValue.valueMicros / 1E6
                }

                else -> 0.0
            }

            Decoder.decode(byteArrayOf())
            Decoder.decode(byteArrayOf())
            val payload = task.payload
            // Ad source name lookup as in reportEcpmRevenue; payloads of other types give an empty
            // name, and a null name becomes empty below.
            val adSdkName = when (payload) {
                is InterstitialAd -> payload.responseInfo.loadedAdapterResponseInfo?.adSourceName
                is AdView -> payload.responseInfo?.loadedAdapterResponseInfo?.adSourceName
                is NativeAd -> payload.responseInfo?.loadedAdapterResponseInfo?.adSourceName
                is RewardedAd -> payload.responseInfo.loadedAdapterResponseInfo?.adSourceName
                is RewardedInterstitialAd -> payload.responseInfo.loadedAdapterResponseInfo?.adSourceName
                is AppOpenAd -> payload.responseInfo.loadedAdapterResponseInfo?.adSourceName
                else -> ""
            }
            val mediationAdapter = adSdkName ?: ""
            val currencyCode = Decoder.decode(byteArrayOf())

            val impressionData = AFAdRevenueData(
                mediationAdapter,
                MediationNetwork.GOOGLE_ADMOB,
                currencyCode,
                revenue
            )

            // Same extra parameters as the eCPM path: the task name plus the format label chosen
            // by config.id.
            val additionalParams: MutableMap<String, Any?> = HashMap<String, Any?>()
            additionalParams.put(Decoder.decode(byteArrayOf()), task.name)
            additionalParams.put(
                Decoder.decode(byteArrayOf()),
                // label for the ad format id
                when (config.id) {
                    0 -> Decoder.decode(byteArrayOf())
                    1 -> Decoder.decode(byteArrayOf())
                    2 -> Decoder.decode(byteArrayOf())
                    5 -> Decoder.decode(byteArrayOf())
                    6 -> Decoder.decode(byteArrayOf())
                    7 -> Decoder.decode(byteArrayOf())
                    else -> ""
                }
            )

            // Logged both as an ad revenue record and as a custom event, in the same order as the
            // eCPM path.
            AppsFlyerLib.getInstance().logAdRevenue(impressionData, additionalParams)
            AppsFlyerLib.getInstance().logEvent(
                StorageUtils.application,
                Decoder.decode(byteArrayOf()),
                hashMapOf<String, Any>(
                    Decoder.decode(byteArrayOf()) to revenue,
                    Decoder.decode(byteArrayOf()) to task.name,
                    Decoder.decode(byteArrayOf()) to Decoder.decode(byteArrayOf())
                )
            )
        }
    }
}
