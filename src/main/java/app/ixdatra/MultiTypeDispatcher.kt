/*
 * Implements several callback interfaces in one class and picks each callback's behaviour from the
 * integer kind given at construction. apply either encodes event payloads to UTF-8 bytes or turns
 * a cursor of stored events into BackendEvent objects. getComponents builds registrar and
 * transport components. PPOPP(Boolean) toggles data collection, installs crash handling and posts
 * crash-shield reports, saves error reports, or starts a periodic thread check. Shared state lives
 * in static holders such as SharedRequestCache.instance, CrashHandlerInstaller.installedHandler
 * and ThreadCheckGate.started, each checked under a lock or an atomic flag before setup is
 * repeated.
 */
package app.ixdatra

import android.database.Cursor
import android.util.Base64
import collection.DataCollectionFlag
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import components.ComponentContainer
import crashdata.CrashReportData
import crashhandler.CrashHandlerInstaller
import crash.CrashLogger
import crashreports.CrashReportFlag
import crashreports.CrashReportStorage
import crashreports.ReportCallback
import app.drama.ConfigHolder
import encoding.PayloadEncoder
import events.BackendEvent
import graphrequests.RequestFactory
import listeners.BooleanListener
import payload.EventPayload
import priority.PriorityMapper
import providers.ComponentListener
import providers.ComponentProvider
import registrars.ComponentRegistrar
import reportfiles.CrashFileFilter
import reportfiles.CrashReportComparator
import requests.FetchRequest
import requests.RequestGateway
import requests.SharedRequestCache
import results.ResultHolder
import results.ResultListener
import threadcheck.ThreadCheckGate
import threadcheck.ThreadCheckScheduler
import tracker.screen.impl.base.ScreenTracker
import transport.CompletionListener
import transport.PayloadTransformer
import app.result.ResultUnwrapper

import java.io.File
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared implementation of several callback interfaces; [kind] selects what each callback does.
 */
internal class MultiTypeDispatcher(private val kind: Int) :
    ComponentRegistrar, ResultListener, CompletionListener, ComponentListener, com.facebook.internal.PO9_2,
    PayloadTransformer, OnFailureListener, BooleanListener {
    constructor(screenTracker: ScreenTracker, kind: Int) : this(kind)

    private fun onResultHolder(holder: ResultHolder) {}

    /**
     * Kind 15 serializes an EventPayload; every other kind treats the input as a Cursor, so
     * passing anything else to those kinds throws ClassCastException.
     */
    override fun apply(p0: Any?): Any? {
        when (kind) {
            15 -> {
                val p0 = p0 as EventPayload
                return PayloadEncoder.instance.encode(p0).toByteArray(Charset.forName("UTF-8"))
            }

            else -> {
                val p0 = p0 as Cursor
                val list: MutableList<BackendEvent> = ArrayList<BackendEvent>()
                // Reads rows from the cursor's current position onward, using column 1 as backend
                // name, column 2 as a priority code and column 3 as an optional Base64 payload; an
                // empty cursor yields an empty list.
                while (p0.moveToNext()) {
                    val stringValue = p0.getString(1)
                    // A null backend name aborts the whole read with NullPointerException, and the
                    // rows already collected are not returned.
                    if (stringValue == null) {
                        throw NullPointerException("Null backendName")
                    }
                    val stringBytes = PriorityMapper.priorityOf(p0.getInt(2))
                    val getStringbyteArrayValue: String? = p0.getString(3)
                    // A null column 3 becomes a null payload; otherwise the text is Base64-decoded
                    // with flags 0, the default mode.
                    val bytes = if (getStringbyteArrayValue == null) null
                    else Base64.decode(getStringbyteArrayValue, 0)
                    list.add(BackendEvent(stringValue, bytes, stringBytes))
                }
                return list
            }
        }
    }

    /**
     * Kinds 17, 18, 20, 21 and 8 delegate to static registrar factories and kind 10 builds a
     * RequestGateway; any other kind falls through to TransportRegistrar.PP.
     */
    override fun getComponents(p0: ComponentContainer): Any? {
        when (kind) {
            17 -> {
                return FirebaseSessionsRegistrar.PPOPO(p0)
            }

            18 -> {
                return FirebaseSessionsRegistrar.PP(p0)
            }

            20 -> {
                return TransportRegistrar.PPOPP(p0)
            }

            21 -> {
                return TransportRegistrar.PPOPO(p0)
            }

            8 -> {
                return FirebaseInstallationsRegistrar.PP(p0)
            }

            10 -> {
                val onCreate = p0.setOf(ComponentProvider.unqualified(FetchRequest::class.java))
                // The first read outside the lock skips synchronization once the cache exists, and
                // the second read inside the lock keeps two threads from each creating a
                // SharedRequestCache.
                var value = SharedRequestCache.instance
                if (value == null) {
                    synchronized(SharedRequestCache::class.java) {
                        value = SharedRequestCache.instance
                        if (value == null) {
                            value = SharedRequestCache(0)
                            SharedRequestCache.instance = value
                        }
                    }
                }
                // Both branches above assign value, so it is non-null here; the gateway pairs the
                // set of FetchRequest components with the shared cache.
                return RequestGateway(onCreate, value!!)
            }

            else -> {
                return TransportRegistrar.PP(p0)
            }
        }
    }

    /**
     * Kind 9 sets or clears data collection, kind 11 installs crash handling and posts
     * crash-shield reports, kind 12 saves error reports, and any other kind starts the thread
     * check; all of these except kind 9 do nothing when p0 is false.
     */
    override fun PPOPP(p0: Boolean) {
        when (kind) {
            // Either branch writes the flag only when CrashLogger does not ignore
            // DataCollectionFlag, and a Throwable from set is logged rather than propagated.
            9 -> {
                if (p0) {
                    if (!CrashLogger.isIgnored(DataCollectionFlag::class.java)) {
                        try {
                            DataCollectionFlag.enabled.set(true)
                        } catch (e: Throwable) {
                            CrashLogger.logError(DataCollectionFlag::class.java, e)
                        }
                    }
                } else {
                    if (CrashLogger.isIgnored(DataCollectionFlag::class.java)) {
                    } else {
                        try {
                            DataCollectionFlag.enabled.set(false)
                        } catch (e: Throwable) {
                            CrashLogger.logError(DataCollectionFlag::class.java, e)
                        }
                    }
                }
            }

            11 -> {
                if (p0) {
                    // The default handler is wrapped only while installedHandler is null. Because
                    // that check and the assignment both happen under CrashHandlerInstaller.lock,
                    // two concurrent calls cannot both install a wrapper. The wrapper receives the
                    // previous default handler.
                    synchronized(CrashHandlerInstaller.lock) {
                        if (com.facebook.OP9O9_2.PPOPP()) {
                            ConfigHolder.initialize()
                        }
                        if (CrashHandlerInstaller.installedHandler == null) {
                            val installed = CrashHandlerInstaller(Thread.getDefaultUncaughtExceptionHandler())
                            CrashHandlerInstaller.installedHandler = installed
                            Thread.setDefaultUncaughtExceptionHandler(installed)
                        }
                    }
                    // Report upload runs only when P999O.PPOPO returns true for CrashShield, and
                    // CrashReportFlag.enabled and CrashLogger.initialized are set only on this
                    // path.
                    if (com.facebook.internal.P999O.PPOPO(com.facebook.internal.POPO_2.CrashShield)) {
                        CrashReportFlag.enabled = true
                        if (com.facebook.OP9O9_2.PPOPP() && !com.facebook.internal.POOO_2.OP9OP()) {
                            // A missing directory and a null listFiles result both become an empty
                            // array, so the loop runs zero times and no request is posted.
                            val reportDir = CrashReportStorage.reportDir()
                            val filesReportDir =
                                if (reportDir == null) arrayOf<File>()
                                else reportDir.listFiles(CrashFileFilter(4)) ?: arrayOf<File>()
                            val list = ArrayList<com.facebook.POP_2>()
                            val length = filesReportDir.size
                            var i = 0
                            while (i < length) {
                                val file: File = filesReportDir[i]
                                val andUnwrap = ResultUnwrapper.unwrap(file)
                                // Files whose unwrapped result is not valid are skipped, and a
                                // JSONException while building the body drops just that file.
                                if (andUnwrap.isValid()) {
                                    val jSONObject = JSONObject()
                                    try {
                                        jSONObject.put("crash_shield", andUnwrap.toString())
                                        // Each valid file becomes one POST to the path formed by
                                        // appending /instruments to P999P.PPOPO(), with the result
                                        // under crash_shield and a kind-0 ReportCallback that
                                        // holds it.
                                        list.add(
                                            RequestFactory.newPostRequest(
                                                null,
                                                java.lang.String.format(
                                                    "%s/instruments",
                                                    com.facebook.P999P.PPOPO()
                                                ),
                                                jSONObject,
                                                ReportCallback(andUnwrap, 0)
                                            )
                                        )
                                    } catch (e: JSONException) {
                                    }
                                }
                                i++
                            }
                            // Requests are batched and executed on the executor from P999P.PPOPP()
                            // only when at least one was built.
                            if (!list.isEmpty()) {
                                val ppo = com.facebook.O9PPO_2(list)
                                com.facebook.internal.OOPPP_2.O9OOO(ppo)
                                com.facebook.POO_2(ppo)
                                    .executeOnExecutor(com.facebook.P999P.PPOPP(), *arrayOfNulls<Void>(0))
                            }
                        }
                        CrashLogger.initialized = true
                    }
                    com.facebook.internal.P999O.PPOPO(com.facebook.internal.POPO_2.ThreadCheck)
                }
            }

            12 -> {
                if (p0) {
                    // Reports are gathered only when OP9O9_2.PPOPP() is true and POOO_2.OP9OP() is
                    // false, the same condition kind 11 uses before uploading.
                    if (com.facebook.OP9O9_2.PPOPP() && !com.facebook.internal.POOO_2.OP9OP()) {
                        val reportDir = CrashReportStorage.reportDir()
                        val filesReportDir2: Array<File> =
                            if (reportDir == null) arrayOf<File>()
                            else reportDir.listFiles(CrashFileFilter(5)) ?: arrayOf<File>()

                        val pairs = ArrayList<CrashReportData>()
                        for (file in filesReportDir2) {
                            val cType = CrashReportData()
                            val fileName = file.getName()
                            cType.fileName = fileName
                            val jSONObject2 =
                                CrashReportStorage.loadReport(fileName)
                            if (jSONObject2 != null) {
                                // A report whose file did not load keeps the default fields; a
                                // loaded one gets timestamp 0 when the key is missing and a null
                                // errorMessage when error_message is missing.
                                cType.timestamp =
                                    jSONObject2.optLong("timestamp", 0L)
                                cType.errorMessage =
                                    jSONObject2.optString("error_message", null)
                            }
                            // A report is kept only when it has both an error message and a
                            // timestamp, so files that failed to load or lack error_message are
                            // dropped.
                            if (cType.errorMessage != null && cType.timestamp != null) {
                                pairs.add(cType)
                            }
                        }
                        // Sorting happens before the cap, so when more than 1000 reports exist the
                        // comparator decides which ones reach the array.
                        pairs.sortWith(
                            CrashReportComparator(2)
                        )
                        // at most 1000 reports are sent
                        val jSONArray = JSONArray()
                        var i3 = 0
                        // For example, 1500 kept reports put indices 0 to 999 into the array, and
                        // the remaining 500 are left out.
                        while (i3 < pairs.size && i3 < 1000) {
                            jSONArray.put(pairs.get(i3))
                            i3++
                        }
                        // ReportCallback receives the whole sorted list, including any entries
                        // beyond the first 1000 that were not put into the array.
                        CrashReportStorage.saveReports(
                            "error_reports",
                            jSONArray,
                            ReportCallback(pairs, 1)
                        )
                    }
                }
            }

            else -> {
                if (p0) {
                    // The lock serializes callers, and the atomic getAndSet below makes the start
                    // and the scheduling happen at most once even across separate calls.
                    synchronized(ThreadCheckGate::class.java) {
                        if (CrashLogger.isIgnored(ThreadCheckGate::class.java)) {
                        } else {
                            try {
                                if (!ThreadCheckGate.started.getAndSet(true)) {
                                    if (com.facebook.OP9O9_2.PPOPP()) {
                                        ThreadCheckGate.start()
                                    }
                                    if (!CrashLogger.isIgnored(ThreadCheckScheduler::class.java)) {
                                        try {
                                            // The task runs at once and then again 500 ms after
                                            // each run ends, since a fixed delay is measured from
                                            // the end of the previous run.
                                            ThreadCheckScheduler.executor.scheduleWithFixedDelay(
                                                ThreadCheckScheduler.task,
                                                0L,
                                                500L,
                                                TimeUnit.MILLISECONDS
                                            )
                                        } catch (e2: Throwable) {
                                            // If logging the scheduling failure itself throws,
                                            // that error is logged under ThreadCheckGate instead,
                                            // so nothing escapes the callback.
                                            try {
                                                CrashLogger.logError(ThreadCheckScheduler::class.java, e2)
                                            } catch (e: Throwable) {
                                                CrashLogger.logError(ThreadCheckGate::class.java, e)
                                            }
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashLogger.logError(ThreadCheckGate::class.java, e)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onError(e: Exception?) {
    }

    override fun onFailure(p0: Exception) {
    }

    /**
     * Only kind 2 reacts, by calling get on the holder; the returned value is discarded.
     */
    override fun onResult(p0: ResultHolder) {
        when (kind) {
            2 -> {
                p0.get()
            }

            else -> {}
        }
    }
}
