/*
 * Runs one of many small jobs on a shared Runnable. The integer code fixed at construction picks
 * the branch in run(), and the payload is cast to whatever type that branch needs. Any code
 * without its own branch resumes a coroutine continuation. Some branches schedule further runs:
 * kind 5 reposts itself on the player's handler, kinds 7 and 10 post a follow-up task, and kind 2
 * hands its loop to the executor when a task throws. The payload must match the kind before run()
 * is called, or the cast throws when the job runs.
 */
package runner

import gate.FeatureGate

import dispatch.EventCode
import dispatch.Heartbeat
import dispatch.MessageBuffer
import dispatch.RuntimeFlags
import dispatch.TimedMessage
import dispatch.ViewDispatcher

import playback.ContentLanguageStore

import sheet.SettleState

import crash.CrashLogManager
import crash.PeriodicMonitor
import crash.SessionRecord

import apm.AdState
import apm.ApmConfig

import app.core.AppUtils as AppContextHolder
import ui.NetworkState
import ui.NetworkWatcher
import ui.PathValidator
import ui.SystemToast
import ui.ToastStyle
import ui.ToastWindow
import ui.WindowToast

import overlay.OverlayController

import action.PendingAction
import deferred.DeferredAction
import taskqueue.TaskRunner
import core.CrashGuard
import core.ObjectHolder
import refs.TrackedReference
import fileio.FileHelper
import env.EnvChecker
import util.ContextUtils2
import app.result.ResultUnwrapper
import watch.ActivityHolder
import upload.Uploader
import device.DeviceInfo

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Message
import android.os.SystemClock
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

import com.apmps.insight.nativecrash.NativeImpl
import com.bumptech.glide.P9999_2
import com.bumptech.glide.POOP_2
import com.bumptech.glide.PPOPP_2
import com.bytedance.sdk.openadsdk.core.Db.gq.ax
import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.facebook.applinks.PPOPO_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.OP9P9_2

import java.io.File
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

import kotlin.Result

import kotlinx.coroutines.CancellableContinuation

/** Runnable that performs one of several jobs, selected by [kind], on [payload]. */
class TaskRunnable : Runnable {
    /**
     * Fixed for the life of the object and never range-checked; any value outside the explicit
     * branches falls to the continuation-resuming default.
     */
    @JvmField
    val kind: Int

    /**
     * Every branch casts this field, so a null or mismatched value makes run() throw. It is
     * mutable so the kind-only constructor can be followed by assigning it.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Leaves payload null, so the caller has to set the field before the runnable executes.
     */
    constructor(i: Int) {
        this.kind = i
    }

    /**
     * Fixes the kind at 13, so the text is later shown as a toast by the branch in run().
     */
    constructor(sequence: CharSequence) {
        this.kind = 13
        val defaultStyle = ToastStyle.DEFAULT
        this.payload = sequence
    }

    /**
     * Pairs an arbitrary payload with any kind; the caller is responsible for matching the payload
     * type to that kind.
     */
    constructor(payload: Any?, i: Int) {
        this.kind = i
        this.payload = payload
    }

    override fun run() {
        when (this.kind) {
            0 -> (payload as PendingAction).resolve(null)
            1 -> (payload as DeferredAction).dispatch(null)
            // Worker loop: it keeps taking the next task while holding the runner's monitor and
            // ends run() when awaitTask returns null.
            2 -> {
                while (true) {
                    val runner = payload as TaskRunner
                    val task = synchronized(runner) { runner.awaitTask() } ?: return
                    val queue = task.queue!!
                    // The log level is sampled once per task. When logging is off, nanoTime holds
                    // -1 and is never read.
                    val isLoggable = TaskRunner.logger.isLoggable(Level.FINE)
                    val nanoTime: Long
                    if (isLoggable) {
                        val backend = queue.runner.backend
                        nanoTime = System.nanoTime()
                        PPOPP_2.OP9PP(task, queue, "starting")
                    } else {
                        nanoTime = -1L
                    }
                    // The inner catch resubmits this same kind-2 runnable so another thread keeps
                    // draining the queue. The outer catch logs the elapsed time and rethrows,
                    // which ends this thread's loop.
                    try {
                        try {
                            TaskRunner.runTask(runner, task)
                        } catch (e: Throwable) {
                            // Hand the loop to another worker before rethrowing
                            (runner.backend.value as ThreadPoolExecutor).execute(this)
                            throw e
                        }
                    } catch (e: Throwable) {
                        if (isLoggable) {
                            val backend = queue.runner.backend
                            PPOPP_2.OP9PP(
                                task, queue,
                                "failed a run in " + PPOPP_2.POPP(System.nanoTime() - nanoTime)
                            )
                        }
                        throw e
                    }
                    // Only reached when the task returned normally; the loop then fetches the next
                    // task.
                    if (isLoggable) {
                        val backend = queue.runner.backend
                        PPOPP_2.OP9PP(
                            task, queue,
                            "finished run in " + PPOPP_2.POPP(System.nanoTime() - nanoTime)
                        )
                    }
                }
            }
            // Front-of-queue messages are all replayed before timed ones, and a send failure is
            // swallowed so the rest still drain.
            3 -> {
                while (!(payload as MessageBuffer).frontMessages.isEmpty()) {
                    if ((payload as MessageBuffer).handler != null) {
                        try {
                            (payload as MessageBuffer).handler!!
                                .sendMessageAtFrontOfQueue((payload as MessageBuffer).frontMessages.poll() as Message)
                        } catch (e: Throwable) {
                        }

                    }
                }
                while (!(payload as MessageBuffer).timedMessages.isEmpty()) {
                    // Each timed message is removed before the handler check, so it is discarded
                    // when no handler is set.
                    val timed = (payload as MessageBuffer).timedMessages.poll() as TimedMessage
                    if ((payload as MessageBuffer).handler != null) {
                        try {
                            (payload as MessageBuffer).handler!!.sendMessageAtTime(timed.message, timed.uptimeMillis)
                        } catch (e: Throwable) {
                        }

                    }
                }
            }
            // Blocks on the reference queue and passes each dequeued reference to the cleaner. The
            // loop only exits on interruption, and it restores the interrupt flag so the owning
            // thread can see it.
            4 -> {
                val cleaner = payload as OP9P9_2
                while (true) {
                    try {
                        while (true) {
                            cleaner.OOPPP((cleaner.OOPOO as ReferenceQueue<*>).remove() as TrackedReference)
                        }
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            // Polling tick for the player; nothing happens unless a listener is registered.
            5 -> {
                val player = payload as ax
                if (ContentLanguageStore.getListener(player) != null) {
                    val fw = player.fw()
                    // Stall detection needs a positive position, cHk() true, and a previous
                    // sample, with Long.MIN_VALUE marking that no sample exists yet.
                    if (fw > 0L && player.cHk() && ContentLanguageStore.getLastPosition(player) != Long.MIN_VALUE) {
                        try {
                            // An unchanged position grows the stall time by one interval. The
                            // check runs before the increment, so with a 200 ms interval the stall
                            // reaches 0, 200, then 400, and the third unchanged tick reports 701
                            // and sets the buffering flag.
                            if (ContentLanguageStore.getLastPosition(player) == fw) {
                                if (!ContentLanguageStore.isBuffering(player) && ContentLanguageStore.getStallTime(player) >= 400L) {
                                    ContentLanguageStore.notifyInfo(player, 701, 800)
                                    ContentLanguageStore.setBuffering(player, true)
                                }
                                ContentLanguageStore.setStallTime(
                                    player,
                                    ContentLanguageStore.getStallTime(player) + ContentLanguageStore.getInterval(player)
                                )
                            } else {
                                // When the position moves after buffering, the accumulated stall
                                // is added to the buffer total before 702 is reported and
                                // onBufferingEnd runs. Stall time and the flag are then reset.
                                if (ContentLanguageStore.isBuffering(player)) {
                                    ContentLanguageStore.setBufferTime(
                                        player,
                                        ContentLanguageStore.getBufferTime(player) + ContentLanguageStore.getStallTime(player)
                                    )
                                    ContentLanguageStore.notifyInfo(player, 702, 800)
                                    ContentLanguageStore.getBufferTime(player)
                                    ContentLanguageStore.onBufferingEnd(player)
                                }
                                ContentLanguageStore.setStallTime(player, 0L)
                                ContentLanguageStore.setBuffering(player, false)
                            }
                        } catch (e: Throwable) {
                            e.message
                        }

                    }
                    // Progress is reported only when the position changed, and the last position
                    // is stored on every tick with a positive ZMn().
                    if (player.ZMn() > 0L) {
                        if (ContentLanguageStore.getLastPosition(player) != fw) {
                            ContentLanguageStore.notifyProgress(player, fw, player.ZMn())
                        }
                        ContentLanguageStore.setLastPosition(player, fw)
                    }
                    // While pFY() is false the tick reposts itself after one interval. Otherwise a
                    // final progress call passes ZMn() as both values and the polling stops.
                    if (!player.pFY()) {
                        if (ContentLanguageStore.getHandler(player) != null) {
                            ContentLanguageStore.getHandler(player)!!.postDelayed(this, ContentLanguageStore.getInterval(player))
                        }
                    } else {
                        ContentLanguageStore.notifyProgress(player, player.ZMn(), player.ZMn())
                    }
                }
            }
            // The posted flag is cleared first so that continueSettling can post this runnable
            // again.
            6 -> {
                val settle = payload as SettleState
                settle.posted = false
                val behavior = settle.behavior as BottomSheetBehavior<*>
                val helper: ViewDragHelper? = behavior.OOPO9
                // Settling continues while the drag helper's OP9PO() returns true. Otherwise, when
                // OP9O9 equals 2, the target state is applied directly through O9PPO.
                if (helper != null && helper.OP9PO()) {
                    settle.continueSettling(settle.targetState)
                } else if (behavior.OP9O9 == 2) {
                    behavior.O9PPO(settle.targetState)
                }
            }
            7 -> {
                val flag = RuntimeFlags.enabled
                // Pending events are flushed only when some exist and the runtime flag is on.
                if (!PeriodicMonitor.pendingEvents.isEmpty() && RuntimeFlags.enabled) {
                    PeriodicMonitor.flushPending()
                }
                val monitor = payload as PeriodicMonitor
                monitor.tick()
                val next = monitor.tickTask
                // The tick task is posted again 30000 ms after each tick.
                monitor.dispatcher.postDelayed(next, 30000L)
            }
            // Startup work. The first block reads a crash counter from the marker file;
            // Integer.decode also accepts hex and octal forms.
            8 -> {
                try {
                    val guard = ObjectHolder.forContext(payload as Context).value as CrashGuard
                    val file = guard.markerFile()
                    try {
                        guard.crashCount = Integer.decode(FileHelper.readText(file.absolutePath))
                        // A file containing "3" gives a count of 3, so a(false) is called, while
                        // counts of 0 or 1 give a(true).
                        if (guard.crashCount >= 2) {
                            NativeImpl.a(false)
                        } else {
                            NativeImpl.a(true)
                        }
                    } catch (e: IOException) {
                        // An unreadable or missing file counts as no crashes. Any other failure,
                        // such as unparsable contents, deletes the file and skips calling a().
                        NativeImpl.a(true)
                    } catch (e: Throwable) {
                        FileHelper.delete(file)
                    }
                } catch (e: Throwable) {
                }

                // The old session is processed only when this check passes, the environment is
                // supported and no old session is already held.
                try {
                    if (PPOPP_2.OOPPP(payload as Context)) {
                        val manager = CrashLogManager.getInstance()
                        val supported = EnvChecker.isSupported(payload as Context)
                        val flag = RuntimeFlags.enabled
                        if (supported) {
                            if (manager.oldSession == null) {
                                // Entries are loaded and collected before the CrashLogSimple
                                // directory is deleted, then merged, processed and reported for
                                // the placeholder "old_uuid" session.
                                manager.oldSession = SessionRecord("old_uuid")
                                manager.entries = HashMap()
                                manager.loadEntries(manager.entries)
                                manager.collect(manager.entries, manager.oldSession)
                                val context = manager.context
                                FileHelper.delete(File(ContextUtils2.rootDir(context), "apmps/CrashLogSimple"))
                                manager.mergeEntries(manager.entries)
                                manager.processSession(manager.oldSession, true, null)
                                manager.reportSession(manager.oldSession, true, null)
                                manager.oldSession = null
                                // If nothing is left, the manager marks itself cleaned, drops the
                                // map and calls NativeImpl.j(); otherwise the remaining entries
                                // are persisted.
                                if (manager.entries.isEmpty()) {
                                    manager.cleaned = true
                                    manager.entries = null
                                    NativeImpl.j()
                                } else {
                                    manager.persistEntries()
                                }
                            }
                            // Monitoring starts on every supported run, whether or not an old
                            // session was processed.
                            manager.startMonitoring()
                            PPOPO_2.OOPPP()
                        }
                    } else {
                        // When the first check fails, only NativeImpl.j() runs here.
                        NativeImpl.j()
                    }
                } catch (e: Throwable) {
                    // The finally block makes the failure path end with the same feature-gate
                    // update and report upload as the normal path before returning.
                    try {
                        val context = AdState.appContext
                    } finally {
                        FeatureGate.getInstance().update(AdState.getInstance().currentState(), DeviceInfo.snapshot())
                        if (ViewDispatcher.getInstance().pendingReport != null) {
                            Uploader.create(
                                ViewDispatcher.getInstance().pendingReport,
                                payload as Context
                            )
                                .start()
                        }
                    }
                    return
                }
                // Normal path: the feature gate is updated from the current ad state and a device
                // snapshot, and any pending report is uploaded.
                FeatureGate.getInstance().update(AdState.getInstance().currentState(), DeviceInfo.snapshot())
                if (ViewDispatcher.getInstance().pendingReport != null) {
                    Uploader.create(
                        ViewDispatcher.getInstance().pendingReport,
                        payload as Context
                    )
                        .start()
                }
            }
            // Any throwable from the check is reported under the "NPTH_CATCH" tag and not
            // rethrown.
            9 -> try {
                (payload as CrashGuard).check()
            } catch (e: Throwable) {
                val level = ApmConfig.level
                POOP_2.PPOPP(e, "NPTH_CATCH")
            }

            // Runs the guard's pending task, records the time, and schedules the holder's next run
            // 500 ms later.
            10 -> {
                val holder = payload as ActivityHolder
                val guard = holder.guard as CrashGuard
                synchronized(guard.lock) {
                }
                guard.pendingTask.run()
                ActivityHolder.lastRunTime = SystemClock.uptimeMillis()
                val heartbeat = Heartbeat.getInstance()
                if (heartbeat.lastBeat != -1L && SystemClock.uptimeMillis() - heartbeat.lastBeat > 5000L) {
                }
                ViewDispatcher.getInstance().postDelayed(holder.nextRun as TaskRunnable, 500L)
                val lastRun = ActivityHolder.lastRunTime
                // The timestamp is written at most once per 30000 ms of uptime, overwriting the
                // file because append is false.
                if (lastRun - ResultUnwrapper.lastWrite >= 30000L) {
                    ResultUnwrapper.lastWrite = lastRun
                    try {
                        // The path is computed once per process and uses the whole-day count since
                        // the epoch. For example, 172805000 ms gives (172805000 - 5000) / 86400000
                        // = 2, followed by the process name.
                        if (ResultUnwrapper.trackFile == null) {
                            val currentTimeMillis = System.currentTimeMillis()
                            ResultUnwrapper.trackFile = File(
                                ContextUtils2.rootDir(AdState.appContext)
                                , "apmps/TrackInfo/" + (currentTimeMillis - (currentTimeMillis % 86400000L)) / 86400000L + "/" + AdState.processName()
                            )
                        }
                        // Only IOException is ignored here; other exceptions propagate out of
                        // run().
                        FileHelper.writeText(
                            ResultUnwrapper.trackFile, System.currentTimeMillis().toString(), false
                        )
                    } catch (e: IOException) {
                    }

                }
            }
            11 -> {
                // Clicks the end icon, then jumps its drawables to their current state so state
                // animations are skipped.
                val endIconView: View = (payload as TextInputLayout).POO9.POO
                endIconView.performClick()
                endIconView.jumpDrawablesToCurrentState()
            }
            12 -> {
                val networkType = NetworkState.currentType()
                val watcher = payload as NetworkWatcher
                // Acts only on a change of network type, and the new type is stored before the
                // listeners are visited.
                if (watcher.lastType != networkType) {
                    watcher.lastType = networkType
                    // For type 8 nothing further happens. For any other type, the overlay host is
                    // refreshed once per listener whenever a host exists.
                    if (networkType == 8) {
                        for (listener in watcher.listeners) {
                        }
                    } else {
                        for (listener in watcher.listeners) {
                            val host = OverlayController.host
                            if (host != null) {
                                OverlayController.refresh(host, true)
                            }
                        }
                    }
                }
            }
            13 -> {
                // Records event code 8 before choosing the toast window.
                AppContextHolder.record(EventCode(8))
                val defaultStyle = ToastStyle.DEFAULT
                val application: Application = PathValidator.getApplication()
                val toastWindow: ToastWindow
                // SystemToast is used when notifications are enabled and overlay permission is not
                // granted. Otherwise a WindowToast is chosen by SDK level and overlay permission.
                // For example, SDK 30 with overlay permission gets WindowToast(2038).
                if (NotificationManagerCompat(application).PPOPO.areNotificationsEnabled()
                    && !Settings.canDrawOverlays(PathValidator.getApplication())
                ) {
                    toastWindow = SystemToast(defaultStyle)
                } else {
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk < 25) {
                        toastWindow = WindowToast(2005)
                    } else if (Settings.canDrawOverlays(PathValidator.getApplication())) {
                        toastWindow = if (sdk >= 26) WindowToast(2038) else WindowToast(2002)
                    } else {
                        toastWindow = WindowToast(defaultStyle, 0)
                    }
                }
                // The new toast is held only weakly, so this reference does not keep the window
                // alive.
                ToastStyle.currentToast = WeakReference(toastWindow)
                val style = toastWindow.style
                val isDark = "dark".equals(null)
                val charSequence: CharSequence = payload as CharSequence
                val icons: Array<Drawable?> = style.icons
                val view: View?
                if (!isDark && !"light".equals(null) && icons[0] == null && icons[1] == null
                    && icons[2] == null && icons[3] == null
                ) {
                    view = null
                } else {
                    view = (PathValidator.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(R.layout.design_layout_snackbar_include, null)
                    val tv = view.findViewById<TextView>(android.R.id.message)
                    if ("dark".equals(null)) {
                        (view.background.mutate() as GradientDrawable).setColor(Color.parseColor("#BB000000"))
                        tv.setTextColor(-1)
                    }
                    tv.text = charSequence
                    // Each non-null icon slot i becomes the background of the matching image view,
                    // which is then made visible.
                    if (icons[0] != null) {
                        val iv1: View = view.findViewById(R.id.iv1)
                        val drawable: Drawable? = icons[0]
                        val map = ViewCompat.PP
                        iv1.background = drawable
                        iv1.visibility = 0
                    }
                    if (icons[1] != null) {
                        val iv2: View = view.findViewById(R.id.iv2)
                        val drawable2: Drawable? = icons[1]
                        val map2 = ViewCompat.PP
                        iv2.background = drawable2
                        iv2.visibility = 0
                    }
                    if (icons[2] != null) {
                        val iv3: View = view.findViewById(R.id.iv3)
                        val drawable3: Drawable? = icons[2]
                        val map3 = ViewCompat.PP
                        iv3.background = drawable3
                        iv3.visibility = 0
                    }
                    if (icons[3] != null) {
                        val iv4: View = view.findViewById(R.id.iv4)
                        val drawable4: Drawable? = icons[3]
                        val map4 = ViewCompat.PP
                        iv4.background = drawable4
                        iv4.visibility = 0
                    }
                }
                // A custom view is installed in the toast before applyLayout runs.
                if (view != null) {
                    toastWindow.contentView = view
                    toastWindow.toast.setView(view)
                    toastWindow.applyLayout()
                } else {
                    val currentView = toastWindow.toast.view
                    toastWindow.contentView = currentView
                    // Falls back to inflating the same layout when the toast has no view or its
                    // view lacks a message TextView. This guarantees the text assignment below
                    // finds its target.
                    if (currentView == null || currentView.findViewById<View>(android.R.id.message) == null) {
                        val inflate: View = (PathValidator.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                            .inflate(R.layout.design_layout_snackbar_include, null)
                        toastWindow.contentView = inflate
                        toastWindow.toast.setView(inflate)
                    }
                    (toastWindow.contentView.findViewById<View>(android.R.id.message) as TextView).text = charSequence
                    toastWindow.applyLayout()
                }
                // The window is shown only after its content and layout are in place.
                toastWindow.show()
            }
            // Both codes 14 and 15 only hide the given window toast.
            14 -> (payload as WindowToast).hide()
            15 -> (payload as WindowToast).hide()
            16 -> {
                val request = payload as P9999_2
                // Hands the request to the handler held in its own POO9 field.
                request.POO9.PPOPO(request)
            }
            // Rebuilds the media view's API: children are removed, a new API is created from the
            // stored constructor context, and it is attached before being initialized with the
            // original parameters.
            17 -> {
                val view = payload as MediaView
                view.removeAllViews()
                view.mAdComponentViewApi = null
                view.mMediaViewApi = DynamicLoaderFactory.makeLoader(view.mConstructorParams.context)
                    .createMediaViewApi()
                view.attachAdComponentViewApi(view.mMediaViewApi)
                view.mMediaViewApi.initialize(view.mConstructorParams, view)
            }
            else -> {
                // Default for any unmatched kind: the continuation is resumed with a successful
                // Unit, so the payload must be a CancellableContinuation<Unit>.
                val result = Result.success(Unit)
                @Suppress("UNCHECKED_CAST")
                (payload as CancellableContinuation<Unit>).resumeWith(result)
            }
        }
    }
}
