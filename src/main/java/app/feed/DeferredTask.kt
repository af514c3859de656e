/*
 * Wraps one deferred call as a Runnable: five untyped arguments and a kind are stored at
 * construction, and run casts the arguments to the types that kind expects and forwards them to a
 * single target. Most kinds only forward; kind 1 performs an HTTP request, stores one JSON field
 * in a shared reference and wakes a thread waiting on a condition. Kind 3 runs a block and
 * publishes its success or failure both to LiveData and to a future completer. Callers must pass
 * arguments in the order their kind expects.
 */
package app.feed

import android.app.Activity
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.tracing.Trace
import androidx.work.`ConfigurationKt$createDefaultTracer$tracer$1`
import androidx.work.Operation
import ads.identity.IdentityOperations
import app.adapter.LoadAdapter
import app.listener.LoadListener
import app.load.LoadCallback
import app.loader.ActivityLoader
import com.applovin.impl.h2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.mediation.ads.a_2
import com.applovin.impl.mediation.h
import com.applovin.impl.t2
import com.applovin.impl.z0_2
import com.applovin.sdk.AppLovinAd
import com.inmobi.media.l2
import com.inmobi.media.q2
import com.inmobi.media.r2
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import kotlin.text.Charsets
import org.json.JSONObject

/** 按 kind 分派的 Runnable：五个参数的类型与含义由 kind 决定 */
class DeferredTask : Runnable {
    /**
     * Selects the branch in run; any value other than 0 through 7, negatives included, takes the
     * final branch.
     */
    val kind: Int
    /**
     * These five values are cast only when run executes, so a value of the wrong type for its kind
     * throws ClassCastException then, not at construction.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        kind: Int
    ) {
        // The kind arrives as the last constructor argument although run reads it first.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                val presenter = this.first as FeedPresenter
                val reelsRecyclerView = this.second as RecyclerView
                val layoutManager = this.third as RecyclerView.LayoutManager
                val concatAdapter = this.fourth as ConcatAdapter
                val fragment = this.fifth as HostFragment2
                // The five values are passed through unchanged in their stored order.
                presenter.attach(reelsRecyclerView, layoutManager, concatAdapter, fragment)
            }
            1 -> {
                val url = this.first as URL
                val ref = this.second as Ref.ObjectRef<String?>
                val targetKey = this.third as String
                val lock = this.fourth as ReentrantLock
                val condition = this.fifth as Condition
                // Opening the connection does not send the request; reading the input stream below
                // does.
                val connection = url.openConnection() as HttpURLConnection
                try {
                    val stream = connection.getInputStream()
                    // The whole response body is read into memory as UTF-8 text before parsing.
                    val body = stream.bufferedReader(Charsets.UTF_8).readText()
                    connection.getInputStream().close()
                    // Malformed JSON throws here and leaves the shared reference holding its
                    // previous value.
                    ref.element = JSONObject(body).optString(targetKey)
                } catch (e: Exception) {
                    // Any failure is swallowed so that the finally block still disconnects and
                    // wakes the waiting thread.
                    e.message
                } finally {
                    connection.disconnect()
                    // The condition may be signalled only while its lock is held; taking the lock
                    // after the reference is written also makes that write visible to the thread
                    // that wakes.
                    lock.lock()
                    try {
                        // Wakes one thread awaiting this condition; the signal is sent on both
                        // success and failure.
                        condition.signal()
                    } finally {
                        lock.unlock()
                    }
                }
            }
            2 -> {
                val load = this.first as LoadCallback
                val activity = this.second as Activity
                val configList = this.third as List<*>
                val listener = this.fourth as LoadListener
                val adapter = this.fifth as LoadAdapter
                ActivityLoader.load(activity, configList, listener, adapter, load)
            }
            3 -> {
                val tracer = this.first as `ConfigurationKt$createDefaultTracer$tracer$1`
                val reason = this.second as String
                val block = this.third as Function0<Unit>
                val liveData = this.fourth as MutableLiveData<Operation.State?>
                val future = this.fifth as CallbackToFutureAdapter.Completer<Operation.State?>
                // The tracing flag is read once so the section is ended under the same condition
                // that decided the tracer call.
                val isTracingEnabled = Trace.POOP()
                try {
                    if (isTracingEnabled) {
                        tracer.PP(reason)
                    }

                    try {
                        // Any Throwable from the block, including errors, is turned into a failure
                        // state rather than escaping run.
                        block.invoke()
                        val successState = Operation.PP
                        // The same outcome goes to the LiveData and the completer, so observers of
                        // either see a matching result.
                        liveData.OOPPP(successState)
                        future.set(successState)
                    } catch (throwable: Throwable) {
                        val failureState = Operation.State.FAILURE(throwable)
                        liveData.OOPPP(failureState)
                        // The future fails with the original throwable, while the LiveData
                        // receives it wrapped in a failure state.
                        future.setException(throwable)
                    }
                } finally {
                    if (isTracingEnabled) {
                        // Runs even when the block throws, but only if tracing was on at the
                        // start.
                        android.os.Trace.endSection()
                    }
                }
            }
            4 -> {
                val presenter = this.first as h2
                val lifecycle = this.second as androidx.lifecycle.Lifecycle
                val ad = this.third as AppLovinAd
                val container = this.fourth as ViewGroup
                val activity = this.fifth as Activity
                h2.PPOPO(presenter, lifecycle, ad, container, activity)
            }
            5 -> {
                val service = this.first as MediationServiceImpl
                val placement = this.second as t2
                val index = this.third as h
                val activity = this.fourth as Activity
                val listener = this.fifth as a_2.a_3
                MediationServiceImpl.POOP(service, placement, index, activity, listener)
            }
            6 -> {
                val presenter = this.first as z0_2
                val targetView = this.second as View
                val adViewContainer = this.third as FrameLayout
                val viewTreeObserver = this.fourth as ViewTreeObserver
                val listener = this.fifth as com.applovin.impl.PO99P_2
                z0_2.PPOPP(presenter, targetView, adViewContainer, viewTreeObserver, listener)
            }
            7 -> {
                val presenter = this.first as com.vungle.ads.internal.load.OP9PP_2
                val identityOperations = this.second as IdentityOperations
                val callbackWrapper = this.third as com.vungle.ads.internal.util.O9OOP_2
                val advertisement = this.fourth as com.vungle.ads.internal.downloader.OOPPO_2
                val requestParams = this.fifth as com.vungle.ads.internal.executor.OP9PP_2
                com.vungle.ads.internal.load.OOOO9_2.PP(
                    presenter,
                    identityOperations,
                    callbackWrapper,
                    advertisement,
                    requestParams
                )
            }
            else -> {
                // Reached by every kind not matched above, so an unexpected kind casts its
                // arguments to these types.
                val presenter = this.first as q2
                val data = this.second as l2
                val handler = this.third as Handler
                val highPriorityCallback = this.fourth as r2
                val webView = this.fifth as WebView
                q2.a(presenter, data, handler, highPriorityCallback, webView)
            }
        }
    }
}
