/*
 * Combines many unrelated callback interfaces in one class whose behaviour depends on the target
 * object and the kind code fixed at construction. The constructors each pick a target: a thread
 * pool, a provider chain, a report task, a MonitorContext or an object from createTarget. The
 * Context constructor also installs a main-Looper message monitor and stores its config in the
 * shared adConfig field. Most interface methods cast target to the type they need and delegate to
 * it, so calling one on a Dispatcher built with another target throws ClassCastException. kind
 * also selects branches in createCollector and the ad callbacks, where 26 means a native ad and
 * other values an app-open ad.
 */
package dispatch

import RENTETIX.ActionListener
import adapter.ProviderAdapter
import analytics.EventSink
import anim.AnimatorFactory
import barcode.BarcodeEncoder
import cache.CachedProvider
import callback.CompletionCallback
import compose.CompositeProvider
import config.AppSettings
import connection.IdleConnectionPool
import content.UriSource
import download.DownloadTask
import encoder.DataEncoder
import encoder.EncodeOptions
import events.EventLogger
import app.detail.FeedBaseFragment
import font.FontCallback
import frames.FrameTracker
import handler.MessageCallback
import history.SampleBuffer
import inject.ValueProvider
import loader.AdManager
import loader.AdMode
import loader.AssetLoader
import loader.AssetSource
import loader.CallbackWrapper
import loader.ContextProvider
import loader.DialogHost
import loader.DramaClient
import loader.EmptyFlowCollector
import loader.TypedLoader
import looper.LooperPrinterHolder
import matrix.BitGrid
import mediation.AppOpenMediationAd
import mediation.NativeMediationAd
import pool.ByteArrayPool
import providers.DerivedProvider
import providers.ProviderDefaults
import report.CrashReporter
import report.MessageFormatter
import report.ReportTask
import settings.MonitorSwitch
import tasks.TaskScheduler
import text.TextHelper
import threads.NamedThreadFactory
import upc.UpcEanEncoder

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.bumptech.glide.load.data.DataFetcher
import com.bytedance.sdk.component.pFY.gb.ax
import com.bytedance.sdk.component.pFY.gb.kf
import com.bytedance.sdk.component.pFY.gb.pFY_2
import com.bytedance.sdk.component.pFY.gb.pn
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.CollapsingToolbarLayout

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.EnumMap
import java.util.LinkedHashSet
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 多用途分发类，具体行为由 kind 决定
 */
class Dispatcher(any: Any, @JvmField val kind: Int) :
    ActionListener,
    CompletionCallback,
    CallbackWrapper,
    AssetSource,
    DataEncoder,
    AdMode,
    OnApplyWindowInsetsListener,
    SuccessContinuation<Any?, Void?>,
    AnimatorFactory,
    FontCallback,
    UriSource,
    ax,
    EventSink,
    BarcodeEncoder,
    PAGAppOpenAdInteractionListener,
    PAGNativeAdInteractionListener,
    ValueProvider {

    /**
     * The object that each delegating method casts to its own expected type; it is set once at
     * construction and never replaced.
     */
    @JvmField
    val target: Any = any

    companion object {
        /**
         * Overwritten by every Context-constructor call whose kind is not 23, so it holds the most
         * recently created monitor config.
         */
        @JvmField
        var adConfig: LooperMonitor? = null

        @JvmField
        var lastInstance: Dispatcher? = null

        @Volatile
        @JvmField
        var sInstance: Dispatcher? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside the lock stops two threads from both creating one. The singleton
         * uses kind 0, so it goes through the Context constructor and sets up the Looper monitor.
         */
        @JvmStatic
        fun getInstance(context: Context): Dispatcher = sInstance ?: synchronized(Dispatcher::class.java) { sInstance ?: Dispatcher(context, 0).also { sInstance = it } }

        /**
         * Picks the target for the Int constructor: 6 gives a LinkedHashSet, 8 a DramaClient, 11 a
         * plain Any, 17 a ConcurrentHashMap, 19 the UpcEanEncoder used by encode, 20 the
         * LinearInterpolator used by createFadeAnimator; any other kind gets an IdleConnectionPool
         * on the shared TaskScheduler.
         */
        private fun createTarget(kind: Int): Any {
            return when (kind) {
                6 -> {
                    LinkedHashSet<Any>()
                }
                8 -> {
                    DramaClient(7)
                }
                11 -> {
                    Any()
                }
                17 -> {
                    ConcurrentHashMap<Any, Any>()
                }
                19 -> {
                    UpcEanEncoder(0)
                }
                20 -> {
                    LinearInterpolator()
                }
                else -> {
                    val pool = IdleConnectionPool(TaskScheduler.shared)
                    pool
                }
            }
        }

        /**
         * Builds the kind-23 target: one ContextProvider feeds both DerivedProvider and
         * CompositeProvider, the composite also takes the cached default provider, and the outer
         * ProviderAdapter is wrapped in CachedProvider once more.
         */
        private fun createProviderTarget(context: Context): Any {
            val contextProvider = ContextProvider(context, 7)
            val defaultProvider = CachedProvider.of(ProviderDefaults.defaultProvider)
            val derivedProvider = DerivedProvider(contextProvider)
            val compositeProvider = CachedProvider.of(CompositeProvider(contextProvider, defaultProvider, derivedProvider))
            return CachedProvider.of(ProviderAdapter(compositeProvider, 20))
        }
    }

    /**
     * kind 23 takes the provider chain as target and skips all monitoring; every other kind wraps
     * the Context in MonitorContext and runs the setup below.
     */
    constructor(context: Context, kind: Int) : this(if (kind == 23) createProviderTarget(context) else MonitorContext(context), kind) {
        if (kind != 23) {
        // A fresh config replaces adConfig on each call; its interval starts at 200 and is raised
        // to 300 once started is set below.
        val config = LooperMonitor()
        config.state = 0
        config.interval = 200
        config.startTime = -1L
        config.endTime = -1L
        config.lastIndex = -1
        config.lastTime = -1L
        config.started = false
        adConfig = config
        if (!config.started) {
            config.started = true
            config.interval = 300
            // The sample history begins with an empty list and a capacity of 100.
            val history = SampleBuffer()
            history.items = ArrayList()
            history.capacity = 100
            config.history = history
            // The observer keeps a back-reference to its config and starts unpaused; it is the
            // object added to MessageMonitor.observers further down.
            val observer = MonitorObserver()
            observer.monitor = config
            observer.paused = false
            config.observer = observer

            // Process-wide setup: only the first Dispatcher to get here creates the shared
            // DispatchListener and, if needed, the composite printer; later instances only add
            // their own observer.
            if (!MessageMonitor.initialized) {
                MessageMonitor.initialized = true
                MessageMonitor.listener = DispatchListener()
                if (!LooperPrinterHolder.installed) {
                    // installed is set before the switch is checked, so the composite is built
                    // only once even when MonitorSwitch is off and the Looper is left unhooked.
                    LooperPrinterHolder.installed = true
                    val composite = CompositePrinter()
                    composite.printers = ArrayList()
                    ArrayList<Any>()
                    composite.listeners = ArrayList()
                    composite.listenersChanged = false
                    LooperPrinterHolder.printer = composite
                    // 通过反射取出主线程 Looper 原有的日志 Printer
                    val originPrinter = run {
                        return@run try {
                            // Any exception here, such as a missing field, makes originPrinter
                            // null and the composite starts without a previous Printer.
                            val field = Class.forName("android.os.Looper").getDeclaredField("mLogging")
                            field.isAccessible = true
                            field.get(Looper.getMainLooper()) as android.util.Printer?
                        } catch (_: Exception) {
                            null
                        }
                    }
                    if (originPrinter != null) {
                        // The previous Printer goes into the composite's printers list so it is
                        // not simply dropped when the composite is installed.
                        LooperPrinterHolder.printer.printers.add(originPrinter)
                    }
                    if (MonitorSwitch.enabled) {
                        // setMessageLogging makes the main Looper call the composite around each
                        // message it dispatches.
                        Looper.getMainLooper().setMessageLogging(LooperPrinterHolder.printer)
                    }
                }
                val printer = MessageMonitor.listener
                // The contains check keeps the shared listener from being added twice;
                // listenersChanged marks the list as modified.
                if (printer != null && !LooperPrinterHolder.printer.listeners.contains(printer)) {
                    LooperPrinterHolder.printer.listeners.add(printer)
                    LooperPrinterHolder.printer.listenersChanged = true
                }
            }

            // Locked because the observers collection is shared by all Dispatchers built this way,
            // and each such construction adds one more observer.
            synchronized(MessageMonitor.observers) { MessageMonitor.observers.add(config.observer) }

            FrameTracker.register(FrameTracker.current())
        }
        }
    }

    /**
     * kind 11 also builds a Handler on the main Looper whose callback is a MessageCallback bound
     * to this instance.
     */
    constructor(kind: Int) : this(createTarget(kind), kind) {
        if (kind == 11) {
            Handler(Looper.getMainLooper(), MessageCallback(this, 0))
        }
    }

    /**
     * Cached thread pool as target, kind 5: zero core threads, Int.MAX_VALUE maximum and a
     * SynchronousQueue that stores nothing, so each task goes straight to an idle thread or a new
     * one from maker; idle threads end after 60 seconds.
     */
    constructor(maker: NamedThreadFactory) : this(
        ThreadPoolExecutor(
            0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS,
            SynchronousQueue<Runnable>(), maker
        ), 5
    )

    /**
     * Report-task constructor with kind 14; then() casts target back to ReportTask.
     */
    constructor(p: ReportTask, str: String) : this(p, 14)

    private fun emptyHook() {}

    override fun loadAsset(assetManager: AssetManager, asset: String): DataFetcher<*> {
        // Ignores target; the asset manager and path go straight to the fetcher.
        return com.bumptech.glide.load.data.O9OOO(assetManager, asset, 0)
    }

    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val compat = windowInsets
        // Valid only when target is a CollapsingToolbarLayout. The layout keeps the insets only if
        // it fits system windows, otherwise null, and asks for a new layout pass only when that
        // stored value changes, so repeated equal insets cause no relayout.
        val panelLayout = target as CollapsingToolbarLayout
        val layout = panelLayout
        val viewMap: WeakHashMap<*, *>? = ViewCompat.PP
        val windowInsetsCompat = if (layout.fitsSystemWindows) compat else null
        if (layout.O9PP9 != windowInsetsCompat) {
            layout.O9PP9 = windowInsetsCompat
            layout.requestLayout()
        }
        return compat.PPOPP()
    }

    override fun logEvent(bundle: Bundle) {
        val listener = target
        val connector = listener as EventLogger
        // Forwards the bundle to the EventLogger target under the fixed strings "clx" and "_ae".
        connector.logEvent("clx", "_ae", bundle)
    }

    override fun applyFont(typeface: Typeface) {
        val textHelper = target as TextHelper
        // Recalculation runs only when setTypeface returns true.
        if (textHelper.setTypeface(typeface)) {
            textHelper.recalculate(false)
        }
    }

    override fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BitGrid {
        // Only format 15 is accepted; any other format throws, with its name taken from
        // MessageFormatter. The contents get a leading zero and go to the UpcEanEncoder target
        // with format 8, so "12345678901" is encoded as "012345678901".
        if (format != 15) {
            throw IllegalArgumentException("Can only encode UPC-A, but got " + MessageFormatter.formatName(format))
        }
        val padded = "0" + contents
        return (target as UpcEanEncoder).encode(padded, 8, hints)
    }

    override fun writeStream(imgData: Any, destFile: File, options: EncodeOptions): Boolean {
        val data = imgData as InputStream
        var os: OutputStream? = null
        val threadLocalByteArrayPool = target as ByteArrayPool
        // A 65536-byte buffer is borrowed from the pool and handed back in the finally block on
        // every path, success or IOException.
        val partHeaderBuffer = threadLocalByteArrayPool.obtain(ByteArray::class.java, 65536) as ByteArray
        var ok = false
        try {
            val output = FileOutputStream(destFile)
            os = output
            // Copies until read returns -1; each write uses only the count just read, so a short
            // final read of 1000 bytes writes exactly 1000.
            while (true) {
                val read = data.read(partHeaderBuffer)
                if (read == -1) break
                output.write(partHeaderBuffer, 0, read)
            }
            output.close()
            // ok becomes true only after the whole stream was written and the file closed; an
            // IOException leaves it false and the method returns false instead of throwing.
            ok = true
        } catch (e: IOException) {
            Log.isLoggable("StreamEncoder", Log.DEBUG)
        } finally {
            // Closes the file if the copy stopped part way, and ignores any close error; the input
            // stream is left open for the caller.
            os?.let {
                try {
                    it.close()
                } catch (_: IOException) {}
            }
            threadLocalByteArrayPool.release(partHeaderBuffer)
        }
        return ok
    }

    /**
     * Same action as flush(): both ask the FeedBaseFragment target to run hintPending.
     */
    override fun onFinished() {
        (target as FeedBaseFragment).hintPending()
    }

    override fun createFadeAnimator(view: View): Animator {
        // Fades alpha from 0 to 1 over 300 ms with the LinearInterpolator target, which kind 20
        // supplies.
        val animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
        animator.duration = 300L
        animator.interpolator = target as LinearInterpolator
        return animator
    }

    override fun openUri(uri: Uri?): DataFetcher<*> {
        return com.bumptech.glide.load.data.PP_2(target as ContentResolver, uri, 1)
    }

    override fun createCollector(params: DialogHost): EmptyFlowCollector {
        // kind picks the collector: 7 loads through the AssetManager target, 8 through the
        // DramaClient target, and any other kind gets an AdManager bound to this dispatcher.
        when (kind) {
            7 -> {
                return AssetLoader(target as AssetManager, this)
            }
            8 -> {
                return TypedLoader(target as DramaClient, 1)
            }
        }
        return AdManager(this)
    }

    override fun flush() {
        (target as FeedBaseFragment).hintPending()
    }

    override fun gb(call: pFY_2?, response: pn?) {
        // A null response fails the task with code 30002; the return comes before try, so the
        // finally block below does not run.
        if (null == response) {
            DownloadTask.notifyFailure(target as DownloadTask, 30002, "response is empty")
            return
        }
        val task = target as DownloadTask
        var input_stream: InputStream? = null
        var response_body: kf? = null

        try {
            // The result is stored on the task; a false value reports failure with the response's
            // own code and message, and no stream is opened.
            task.isSuccessful = response.gq()
            if (!task.isSuccessful) {
                DownloadTask.notifyFailure(task, response.ax(), response.jK())
            } else {
                response_body = response.cHk()
                if (task.isSuccessful && response_body != null) {
                    // totalLength adds startOffset to the value from response_body.gb(): 5000 plus
                    // an offset of 1000 gives 6000, so byte_left_to_read below is back to 5000.
                    task.totalLength = response_body.gb() + task.startOffset
                    input_stream = response_body.ax()
                }
                val byte_left_to_read = task.totalLength - task.startOffset
                // bytes_written is the absolute file position of the next write, starting at
                // startOffset.
                var bytes_written = task.startOffset
                if (input_stream != null) {
                    val buf = ByteArray(4096 * 2)
                    var now = 0
                    var read: Int
                    var total = 0L
                    // Each read appends at offset now; now counts buffered bytes not yet written,
                    // while total counts every byte read.
                    while ((input_stream.read(buf, now, buf.size - now))
                            .also { read = it } != -1
                    ) {
                        now += read
                        total += read

                        task.listener.ZMn()
                        task.listener.YM()

                        // 缓冲区写满或数据读完时写入文件
                        if (total % (4096 * 2) == 0L || total == byte_left_to_read) {
                            // writeLock guards the shared RandomAccessFile so that each seek and
                            // its write stay together.
                            synchronized(task.writeLock) {
                                val fd = task.randomAccessFile
                                task.listener.ZMn()
                                fd.seek(bytes_written.toInt().toLong())
                                fd.write(buf, 0, now)
                                bytes_written += now.toLong()
                                now = 0
                            }
                        }
                    }
                    // 写入剩余未满缓冲区的数据
                    if (now > 0) {
                        // Reached when the stream ends without meeting either flush condition, for
                        // example when fewer bytes arrive than byte_left_to_read.
                        synchronized(task.writeLock) {
                            val fd = task.randomAccessFile
                            fd.seek(bytes_written)
                            fd.write(buf, 0, now)
                            bytes_written += now.toLong()
                        }
                    }
                    task.listener.YM()
                } else {
                    DownloadTask.notifyFailure(task, 30003, "input_stream is empty")
                }
            }
        } catch (throwable: Throwable) {
            // Any throwable, file errors included, reports code 30001 with its message.
            DownloadTask.notifyFailure(task, 30001, throwable.message)
        } finally {
            try {
                input_stream?.close()
                response_body?.close()
                response.close()
                // Completion is reported only when the file on disk is exactly totalLength bytes
                // long; errors from closing or from this check are swallowed.
                if (task.isSuccessful && task.file.length() == task.totalLength) {
                    DownloadTask.notifyComplete(task)
                }
            } catch (t: Throwable) {
            }
        }
    }

    override fun gb(call: pFY_2?, t: IOException) {
        // Failure callback without a response: reports code 30000 with the exception's message.
        DownloadTask.notifyFailure(target as DownloadTask, 30000, t.message)
    }

    override fun get(): Any {
        // Reads the package name of the Context held as the ProviderAdapter's source; a null name
        // throws instead of being returned.
        val packageName: String? = ((target as ProviderAdapter).source as Context).packageName
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }

    override fun onAdDismissed() {
        // kind 26 means the target is a NativeMediationAd; for any other kind, dismissal does
        // nothing.
        when (kind) {
            26 -> (target as NativeMediationAd).adCallback?.onAdClosed()
            else -> Unit
        }

    }

    override fun onAdShowed() {
        when (kind) {
            26 -> {
                val nativeAd = target as NativeMediationAd
                // A native ad reports both opened and impression, while an app-open ad only
                // reports the impression.
                nativeAd.adCallback?.onAdOpened()
                nativeAd.adCallback?.reportAdImpression()
            }
            else -> (target as AppOpenMediationAd).adCallback?.reportAdImpression()
        }
    }

    override fun onAdClicked() {
        when (kind) {
            26 -> (target as NativeMediationAd).adCallback?.reportAdClicked()
            else -> (target as AppOpenMediationAd).adCallback?.reportAdClicked()
        }
    }

    override fun onAdLoaded() {
        // Loading triggers nothing for either ad type.
        when (kind) {
            26 -> Unit
            else -> Unit
        }
    }

    override fun then(task: Any?): Task<Void?> {
        // A null AppSettings yields an already-completed task, so nothing is logged or sent.
        if ((task as AppSettings?) == null) {
            return Tasks.forResult(null)
        }
        val reportTask = target as ReportTask
        // Both tasks start before any waiting: pending crash events are logged and reports are
        // sent on the reporter's worker executor. whenAll completes once both have finished and
        // fails if either fails.
        val tasks = arrayOfNulls<Task<*>>(2)
        val reporter = reportTask.reporter
        tasks[0] = CrashReporter.logPendingEvents(reporter)
        tasks[1] = reporter.sender.sendReports(reporter.worker.executor, null)
        return Tasks.whenAll(*tasks)
    }
}
