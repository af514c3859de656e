/*
 * Runs one deferred job per instance, chosen by the integer kind, with its inputs held in four
 * untyped slots. The secondary constructors only reorder arguments into those slots. Each branch
 * of run() casts the slots back, so the caller must store values whose runtime types match that
 * branch, or run() throws ClassCastException. Kinds 0 to 6 hold their logic here: session metadata
 * files, click prediction, transport event scheduling, two reflective billing queries, audio track
 * release and work rescheduling. Kinds 7 to 25, and every other value, forward the slots to a
 * static method of another class, in an order that differs from kind to kind.
 */
package background.tasks

import app.drama.AudioSinkEventTask

import feed.HostFragment

import billing.BillingListenerHandler
import billing.ProductBillingClient
import billing.ProductType
import billing.SkuBillingClient

import crash.CrashLogger

import reflection.ReflectionUtils

import userdata.UserSessionData

import common.IoUtils

import prediction.ClickPredictionListener
import prediction.PredictionFeatures
import prediction.PredictionHistory

import ml.ModelRunner
import ml.ModelTask

import transport.BackendEvent
import transport.EventRecord

import callbacks.CompletionListener

import scheduling.EventScheduler

import decorators.DecoratingBackend

import locking.StoreLock

import downloads.AssetDownloadRequest

import android.app.Activity
import android.content.Context
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.view.ViewGroup
import android.widget.ImageView

import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkGenerationalId

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.a1_2
import com.applovin.impl.adview.a_2
import com.applovin.impl.g0_2
import com.applovin.impl.h
import com.applovin.impl.h2
import com.applovin.impl.i_2
import com.applovin.impl.l2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.sdk.c_2
import com.applovin.impl.sdk.k
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.y1_2
import com.applovin.impl.z1_2
import com.applovin.sdk.AppLovinAd
import com.appsflyer.internal.AFc1bSDK
import com.appsflyer.internal.AFj1rSDK
import com.facebook.P999P
import com.facebook.internal.POOO_2
import com.google.android.ump.FormError
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.Se
import com.inmobi.media.Te
import com.inmobi.media.Y6
import com.inmobi.media.f7
import com.inmobi.media.s8
import com.inmobi.media.z5
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.vungle.ads.internal.load.OOOO9_2
import com.vungle.ads.internal.load.PPOPP_2

import java.io.File
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.logging.Logger

import kotlin.Lazy

import org.json.JSONObject

/**
 * Runnable that carries up to four captured values and runs the deferred task selected by [kind].
 */
class TaskRunner(
    val kind: Int,

    val primary: Any?,
    val value2: Any?,
    val value3: Any?,
    val value4: Any?
) : Runnable {

    /**
     * Fills the same slots as the primary constructor, with the String taken as the second
     * parameter. It is stored in value2, not primary, so the argument order differs from the slot
     * order.
     */
    constructor(kind: Int, value2: String?, primary: Any?, value3: Any?, value4: Any?) :
        this(kind, primary, value2, value3, value4)

    /**
     * Fixes kind to 7 and stores owner, value, adView and activity in primary, value2, value3 and
     * value4, which are the exact slots that branch 7 casts back.
     */
    constructor(owner: a1_2?, adView: a_2?, activity: Activity?, value: String?) :
        this(7, owner, value, adView, activity)

    /**
     * Takes kind as the last argument and types value4 as Comparable. The slots are filled as in
     * the primary constructor, so only the parameter order changes.
     */
    constructor(value2: String?, primary: Any?, value3: Any?, value4: Comparable<*>?, kind: Int) :
        this(kind, primary, value2, value3, value4)

    /**
     * Fixes kind to 6 and puts id in primary, configuration in value2, database in value3 and the
     * scheduler list in value4, matching the casts in branch 6.
     */
    constructor(list: List<*>?, id: WorkGenerationalId?, configuration: Configuration?, database: WorkDatabase?) :
        this(6, id, configuration, database, list)

    /**
     * Any kind outside 0 to 25, for example 26 or -1, runs the final else branch. Every branch
     * casts the slots it reads, so a slot of the wrong type fails with ClassCastException.
     */
    override fun run() {
        when (kind) {
            // Persists the user id and the rollout state of a session
            0 -> with(primary as UserSessionData) {
                // The user-data file is written only when the reference holds a non-null id; a
                // null id leaves any earlier file as it was.
                val userId = userIdRef.reference as String?
                val key = value2 as String
                val store = metadataStore
                if (userId != null) {
                    val userIdStr: String? = userIdRef.reference as String?
                    val file = store.fileStore.getSessionFile(key, "user-data")
                    var writer: java.io.BufferedWriter? = null
                    try {
                        val e = UserDataJson()
                        e.put("userId", userIdStr)
                        val data = e.toString()
                        writer = java.io.BufferedWriter(
                            java.io.OutputStreamWriter(
                                java.io.FileOutputStream(file),
                                MetadataStore.CHARSET
                            )
                        )
                        writer.write(data)
                        writer.flush()
                    } catch (t: Exception) {
                    } finally {
                        // Write failures are dropped by the empty catch. The writer is still
                        // closed here, and it may be null if opening the stream failed.
                        IoUtils.closeQuietly(writer)
                    }
                }
                // The cast to Map<String, String> is unchecked, so at runtime only the Map type
                // itself is verified, not the key and value types.
                val properties = value3 as Map<String, String>
                // Key data is written only when at least one property exists; an empty map causes
                // no I/O for this step.
                if (properties.isNotEmpty()) {
                    store.writeKeyData(key, properties, false)
                }
                val layersWithoutForcedExposure = value4 as List<String>
                // An empty rollout list skips the rollouts-state file entirely, so an existing
                // file keeps its previous content.
                if (layersWithoutForcedExposure.isNotEmpty()) {
                    val file = store.fileStore.getSessionFile(key, "rollouts-state")
                    if (layersWithoutForcedExposure.isEmpty()) {
                        if (file.exists() && file.delete()) file.absolutePath
                    } else {
                        var writer: java.io.BufferedWriter? = null
                        try {
                            val data = MetadataStore.rolloutsToJson(layersWithoutForcedExposure)
                            writer = java.io.BufferedWriter(
                                java.io.OutputStreamWriter(
                                    java.io.FileOutputStream(file),
                                    MetadataStore.CHARSET
                                )
                            )
                            writer.write(data)
                            writer.flush()
                        } catch (t: Exception) {
                            // This runs on any failure from rolloutsToJson or from the write, so a
                            // stale or half-written rollouts-state file is not left behind.
                            MetadataStore.deleteSafely(file)
                        } finally {
                            IoUtils.closeQuietly(writer)
                        }
                    }
                }
            }

            1 -> {
                val viewData = primary as JSONObject
                val buttonText = value2 as String
                val listener = value3 as ClickPredictionListener
                val pathID = value4 as String
                // The whole prediction is skipped while CrashLogger reports
                // ClickPredictionListener as crashing. Inside, ordinary Exceptions are dropped by
                // the inner catch, and only other Throwables reach handleThrowable.
                if (!CrashLogger.isObjectCrashing(ClickPredictionListener::class.java)) {
                    try {
                        try {
                            // Both feature builders receive this same language string, lowercased
                            // with the default locale.
                            val languageToLowerCase: String =
                                POOO_2.P9999(P999P.PP()).lowercase(Locale.getDefault())
                            val floatArray: FloatArray? =
                                PredictionFeatures.denseFeatures(languageToLowerCase, viewData)
                            val text = PredictionFeatures.textFeature(
                                buttonText,
                                listener.activityName,
                                languageToLowerCase
                            )
                            // A null dense feature vector means no model call and no history
                            // entry.
                            if (floatArray != null) {
                                // The model gets a batch of one: a single dense row and a single
                                // text entry. A null result ends the run without recording
                                // anything.
                                val predictionResult: Array<String> = ModelRunner.predict(
                                    ModelTask.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(floatArray),
                                    arrayOf(text)
                                ) ?: return
                                // Only the first label is used. It is always added to
                                // PredictionHistory under pathID, but handlePrediction runs only
                                // for other labels; a result of "other" updates history and stops
                                // there.
                                val str = predictionResult[0]
                                PredictionHistory.addPrediction(pathID, str)
                                if (str != "other") {
                                    PredictionFeatures.handlePrediction(str, buttonText, floatArray)
                                }
                            }
                        } catch (t: Exception) {
                        }
                    } catch (th: Throwable) {
                        CrashLogger.handleThrowable(
                            ClickPredictionListener::class.java,
                            th
                        )
                    }
                }
            }

            2 -> {
                // The slots hold the event (value2), listener (value3), record (value4) and
                // scheduler (primary). The event's transport name selects the backend.
                val backendEvent = value2 as BackendEvent
                val transportName = backendEvent.transportName
                val completionListener = value3 as CompletionListener
                val executionUnit = value4 as EventRecord
                val eventScheduler = primary as EventScheduler
                val logger: Logger = EventScheduler.LOGGER
                try {
                    // For an unregistered transport name, the code logs a warning, reports an
                    // IllegalArgumentException to the listener, and returns before anything is
                    // decorated or stored.
                    val backend =
                        eventScheduler.backendRegistry.get(transportName) ?: run {
                            val message = "Transport backend '$transportName' is not registered"
                            logger.warning(message)
                            completionListener.onComplete(
                                IllegalArgumentException(
                                    message
                                )
                            )
                            return
                        }
                    // The record passes through decorate before it is stored. A backend that is
                    // not a DecoratingBackend fails the cast, and the catch below reports that
                    // failure.
                    val encodedPayload: EventRecord = (backend as DecoratingBackend).decorate(executionUnit)
                    val executor = eventScheduler.eventStore
                    // The persist step is wrapped as a HostFragment with kind 6 and handed to the
                    // event store's runLocked, not run directly.
                    val persistTask = HostFragment(eventScheduler, backendEvent, encodedPayload, 6)
                    (executor as StoreLock).runLocked(persistTask)
                    // Success is reported with null only after runLocked returns. An exception
                    // from lookup, decoration or persistence is logged and passed to the listener
                    // instead.
                    completionListener.onComplete(null)
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    completionListener.onComplete(e)
                }
            }

            3 -> {
                val aInstance = primary as SkuBillingClient
                val completionHandler = value2 as Runnable
                val skuType = value3 as ProductType
                val skuIDs = value4 as ArrayList<Any?>
                // The query runs only while CrashLogger does not report the SkuBillingClient class
                // as crashing; the else branch just returns.
                if (!CrashLogger.isObjectCrashing(SkuBillingClient::class.java)) {
                    try {
                        // Builds a dynamic proxy that implements listenerClass, using that class's
                        // own loader. Every call made on this listener object is routed to
                        // BillingListenerHandler, which also holds completionHandler.
                        val instrumentation: Any = java.lang.reflect.Proxy.newProxyInstance(
                            aInstance.listenerClass.classLoader, arrayOf(
                                *arrayOf(aInstance.listenerClass)
                            ),
                            BillingListenerHandler(aInstance, completionHandler)
                        )
                        val methodName = aInstance.paramsFactory
                        // The factory builds the query parameters from the product type in value3
                        // and the id list in value4.
                        val value = methodName.create(skuType, skuIDs)
                        val billingClientClass = aInstance.billingClientClass
                        val queryMethod = aInstance.queryMethod
                        // The billing client is read only while the wrapper is not marked as crashing
                        var billingClient: Any? = null
                        // If reading billingClient throws, the error is recorded against the
                        // instance. billingClient then stays null, yet invokeMethod below still
                        // runs with that null receiver.
                        if (!CrashLogger.isObjectCrashing(aInstance)) {
                            try {
                                billingClient = aInstance.billingClient
                            } catch (th: Throwable) {
                                CrashLogger.handleThrowable(aInstance, th)
                            }
                        }
                        // Calls queryMethod reflectively, with the parameters first and the proxy
                        // listener second. Any Throwable from building or invoking is recorded
                        // against the SkuBillingClient class.
                        ReflectionUtils.invokeMethod(
                            billingClientClass,
                            billingClient,
                            queryMethod,
                            value,
                            instrumentation
                        )
                    } catch (th: Throwable) {
                        CrashLogger.handleThrowable(
                            SkuBillingClient::class.java,
                            th
                        )
                    }
                } else {
                    return
                }
            }

            4 -> {
                val instanceOf = primary as ProductBillingClient
                val completionHandler = value2 as Runnable
                val productType = value3 as ProductType
                val productIds = value4 as ArrayList<Any?>
                if (!CrashLogger.isObjectCrashing(ProductBillingClient::class.java)) {
                    try {
                        // Builds the same kind of proxy listener as kind 3, except that the
                        // completion handler reaches BillingListenerHandler inside a one-element
                        // Array<Any>.
                        val instrumentation = java.lang.reflect.Proxy.newProxyInstance(
                            instanceOf.listenerClass.classLoader, arrayOf(
                                *arrayOf(instanceOf.listenerClass)
                            ),
                            BillingListenerHandler(
                                instanceOf,
                                arrayOf<Any>(completionHandler)
                            )
                        )
                        val queryParams = instanceOf.buildQueryParams(productType, productIds)
                        // A null from buildQueryParams skips the query. The proxy has already been
                        // built but is never passed to the billing client.
                        if (queryParams != null) {
                            val billingClientClass = instanceOf.billingClientClass
                            val queryMethod = instanceOf.queryMethod
                            // The billing client is read only while the wrapper is not marked as crashing
                            var billingClient: Any? = null
                            // As in kind 3, a crashing instance or a failing read leaves the
                            // receiver null, and the reflective call still runs.
                            if (!CrashLogger.isObjectCrashing(instanceOf)) {
                                try {
                                    billingClient = instanceOf.billingClient
                                } catch (th: Throwable) {
                                    CrashLogger.handleThrowable(instanceOf, th)
                                }
                            }
                            ReflectionUtils.invokeMethod(
                                billingClientClass,
                                billingClient,
                                queryMethod,
                                queryParams,
                                instrumentation
                            )
                        }
                    } catch (th2: Throwable) {
                        CrashLogger.handleThrowable(
                            ProductBillingClient::class.java,
                            th2
                        )
                    }
                } else {
                    return
                }
            }

            // Releases the track and shuts the shared release executor down once no release is pending
            5 -> {
                val audioTrack = primary as AudioTrack
                val listener = value2 as AudioSink.Listener?
                val eventDispatcher = value3 as Handler
                val audioTrackConfig = value4 as AudioSink.AudioTrackConfig
                // flush and release sit in try, so the finally block runs even if either one
                // throws; that exception still propagates afterwards.
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The listener is notified only if it exists and the handler's looper thread
                    // is still alive, because a handler on a finished thread would not deliver the
                    // task.
                    if (listener != null && eventDispatcher.looper.thread.isAlive) {
                        eventDispatcher.post(
                            AudioSinkEventTask(
                                29,
                                listener,
                                audioTrackConfig
                            )
                        )
                    }
                    // The shared counter changes only under releaseExecutorLock. With two pending
                    // releases, the first run leaves 1 and keeps the executor; the second reaches
                    // 0, shuts the executor down and clears the static field.
                    synchronized(DefaultAudioSink.releaseExecutorLock) {
                        var i = DefaultAudioSink.pendingReleaseCount - 1
                        DefaultAudioSink.pendingReleaseCount = i
                        if (i == 0) {
                            val executorService: ExecutorService? = DefaultAudioSink.releaseExecutor
                            executorService!!.shutdown()
                            DefaultAudioSink.releaseExecutor = null
                        }
                    }
                }
            }

            6 -> {
                val id = primary as WorkGenerationalId
                val configuration = value2 as Configuration
                val workDatabase = value3 as WorkDatabase
                // workSpecId is cancelled on each scheduler before Schedulers.schedule runs with
                // the same configuration, database and list. An empty list cancels nothing.
                for (scheduler in value4 as List<Scheduler>) {
                    scheduler.cancel(id.workSpecId)
                }
                Schedulers.schedule(configuration, workDatabase, (value4 as List<Scheduler>))
            }

            7 -> {
                // Arguments go out as primary, value3, value4, value2. This matches the secondary
                // constructor, which stores adView in value3, activity in value4 and the String in
                // value2.
                a1_2.PPOPO(
                    primary as a1_2,
                    value3 as a_2,
                    value4 as Activity,
                    value2 as String
                )
            }

            8 -> with(primary as h2) {
                // The call order differs from the slot order: the receiver first, then value3 as
                // Activity, value4 as observer and value2 as ViewGroup.
                h2.OP9PP(
                    this,
                    value3 as Activity,
                    value4 as AppLovinFullscreenAdViewObserver,
                    value2 as ViewGroup
                )
            }

            9 -> {
                // value3 is passed before value2 here. Both Strings sit in value2 and value4, so
                // swapping them would still pass the casts.
                i_2.PP(
                    primary as i_2,
                    value3 as i_2.b_2,
                    value2 as String,
                    value4 as String
                )
            }

            10 -> {
                // The four slots pass in stored order, each cast to the listener, ad, view and
                // error code types.
                l2.O9OP9(
                    primary as AppLovinAdViewEventListener,
                    value2 as AppLovinAd,
                    value3 as AppLovinAdView,
                    value4 as AppLovinAdViewDisplayErrorCode
                )
            }

            11 -> {
                // The slots pass in stored order: the instance, then Activity, Context and h.
                MaxFullscreenAdImpl.OOOO9(
                    primary as MaxFullscreenAdImpl,
                    value2 as Activity,
                    value3 as Context,
                    value4 as h
                )
            }

            12 -> {
                // The two Strings in value2 and value3 are passed in stored order, so swapping
                // them would still pass the casts.
                MaxFullscreenAdImpl.PPOPP(
                    primary as MaxFullscreenAdImpl,
                    value2 as String,
                    value3 as String,
                    value4 as Activity
                )
            }

            13 -> {
                // The call order is value3, value4, primary, value2. Only value2 is cast to a
                // nullable type, so the other three slots must be non-null.
                com.applovin.impl.privacy.cmp.a_2.OP9PO(
                    value3 as g0_2,
                    value4 as com.applovin.impl.privacy.cmp.a_2.a_3,
                    primary as com.applovin.impl.privacy.cmp.a_2,
                    value2 as FormError?
                )
            }

            14 -> {
                // The two map casts are unchecked, so at runtime only the Map type is verified,
                // not the key and value types.
                EventServiceImpl.PPOPO(
                    primary as EventServiceImpl,
                    value2 as String,
                    value3 as Map<String, Any>,
                    value4 as Map<String, String>
                )
            }

            15 -> {
                // The slots pass in stored order, with a File in value2 and two nested types of
                // the receiver in value3 and value4.
                c_2.PPOPO(
                    primary as c_2,
                    value2 as File,
                    value3 as c_2.c_3,
                    value4 as c_2.a_2
                )
            }

            16 -> {
                // value2, the String, is passed first and primary second.
                ImageViewUtils.POOP(
                    value2 as String,
                    primary as k,
                    value3 as ImageView,
                    value4 as Uri
                )
            }

            17 -> {
                // value4 is the only nullable slot here; a null in any other slot fails its cast.
                z1_2.PP(
                    primary as z1_2,
                    value2 as String,
                    value3 as y1_2,
                    value4 as JSONObject?
                )
            }

            18 -> {
                // The slots pass in stored order: the instance, then Context, Runnable and
                // AFc1bSDK.
                AFj1rSDK.PPOPO(
                    primary as AFj1rSDK,
                    value2 as Context,
                    value3 as Runnable,
                    value4 as AFc1bSDK
                )
            }

            19 -> {
                // Here primary holds a Context rather than the receiver, and value4 holds a Lazy
                // of any type.
                com.vungle.ads.internal.POPP_2.PP(
                    primary as Context,
                    value2 as String,
                    value3 as com.vungle.ads.internal.POPP_2,
                    value4 as Lazy<*>
                )
            }

            20 -> {
                // The receiver type comes from value2, and the File sits in primary.
                PPOPP_2.PPOPO.PP(
                    primary as File,
                    value2 as PPOPP_2.PPOPO,
                    value3 as com.vungle.ads.internal.downloader.OOPPP_2,
                    value4 as PPOPP_2
                )
            }

            21 -> {
                // primary, value2 and value4 all hold File objects, so putting them in the wrong
                // slots still passes every cast.
                OOOO9_2.PP.PPOPO(
                    primary as File,
                    value2 as File,
                    value3 as AssetDownloadRequest,
                    value4 as File
                )
            }

            22 -> {
                // The slots pass in stored order, ending with the target File in value4.
                OOOO9_2.PP.PP(
                    primary as com.vungle.ads.internal.downloader.PP_2,
                    value2 as com.vungle.ads.internal.downloader.OOPPP_2,
                    value3 as AssetDownloadRequest,
                    value4 as File
                )
            }

            23 -> {
                // primary is cast to com.inmobi.media.h, and the other slots are passed in stored
                // order.
                Se.b(
                    primary as com.inmobi.media.h,
                    value2 as AdConfig,
                    value3 as Te,
                    value4 as z5
                )
            }

            24 -> {
                // value3, the Context, is passed before value2, the String.
                f7.a(
                    primary as f7,
                    value3 as Context,
                    value2 as String,
                    value4 as Y6
                )
            }

            25 -> {
                // The two String slots, value2 and value4, surround the receiver and the JSON
                // object; swapping them would pass the casts unnoticed.
                s8.a(
                    value2 as String,
                    primary as s8,
                    value3 as JSONObject,
                    value4 as String
                )
            }

            else -> {
                // This branch runs for every kind not matched above. value3 is passed before
                // value2, and primary must hold a Context.
                InMobiSdk.a(
                    primary as Context,
                    value3 as SdkInitializationListener,
                    value2 as String,
                    value4 as JSONObject
                )
            }
        }
    }
}
