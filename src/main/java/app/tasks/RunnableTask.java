/*
 * Packs many small callbacks into one Runnable: kind picks the branch that run executes, and first
 * and second hold that branch's two arguments, cast to whatever types the branch needs. The
 * constructors set kind and fill the slots, and some swap which argument lands in which slot. Kind
 * 12 turns the task into a sequential-executor worker: run drains the executor's queue, and
 * toString reports the running task or the worker state. Kind 10 keeps reposting itself on
 * animation frames until the drag helper's check turns false.
 */
package app.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.os.StrictMode;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.json.JSONObject;

import battery.ReceiverConfig;

import coroutine.ResumableTask;

import executor.SequentialExecutor;

import input.Callback;

import app.drama.BaseNavigator;

import render.RenderTasks;

import scheduling.Scheduler;

import signals.SignalsCallback;

import analytics.failure.FailureHolder;

public final class RunnableTask implements Runnable {
    public final int kind;
    public Object first;
    public Object second;
    private boolean dismiss;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Future future = (Future) this.first;
                AdLoaderHost adLoaderHost = (AdLoaderHost) this.second;
                Throwable failure;
                // A FailureHolder that already carries a throwable is reported at once, without
                // asking the future for its value.
                if (future instanceof FailureHolder && (failure = ((FailureHolder) future).getThrowable()) != null) {
                    adLoaderHost.onFailure(failure);
                    return;
                }
                Object result;
                try {
                    result = com.bumptech.glide.PPOPP_2.POPO(future);
                } catch (ExecutionException e) {
                    adLoaderHost.onFailure(e.getCause());
                    return;
                } catch (Throwable th) {
                    adLoaderHost.onFailure(th);
                    return;
                }
                adLoaderHost.onSuccess(result);
                return;
            case 1:
                BaseNavigator baseNavigator = (BaseNavigator) this.second;
                HashMap hashMap = (HashMap) baseNavigator.collectedSignals;
                // Collected signals win: a non-empty map is sent as a JSON object string. An empty
                // map with no error message reports success with an empty string, and an empty map
                // with a message reports failure.
                if (!hashMap.isEmpty()) {
                    ((SignalsCallback) this.first).onSignalsCollected(new JSONObject(hashMap).toString());
                    return;
                }
                String str = (String) baseNavigator.errorMessage;
                if (str == null) {
                    ((SignalsCallback) this.first).onSignalsCollected("");
                    return;
                } else {
                    ((SignalsCallback) this.first).onSignalsCollectionFailed(str);
                    return;
                }
            case 2:
                ((dispatch.ViewDispatcher) this.first).dispatchError((Exception) this.second);
                return;
            case 3:
                ((dispatch.ViewDispatcher) this.first).dispatchResult(this.second);
                return;
            case 4:
                isPaused.PauseConfig pauseConfig = (isPaused.PauseConfig) this.second;
                // The thread policy is installed before the wrapped runnable starts, so any
                // network call it makes on this thread is detected with the death penalty.
                if (pauseConfig.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.first).run();
                } catch (Throwable th1) {
                    pauseConfig.errorHandler.getClass();
                    Log.isLoggable("GlideExecutor", 6);
                }
                return;
            case 5:
                try {
                    ReceiverConfig receiverConfig = (ReceiverConfig) this.second;
                    ((Context) this.first).registerReceiver(new com.facebook.internal.OP9PP_2(receiverConfig, 1), new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                    return;
                } catch (Throwable th2) {
                    int state = common.SdkState.value;
                    com.bumptech.glide.POOP_2.PPOPP(th2, "NPTH_CATCH");
                    return;
                }
            case 6:
                logTag.PlayerHolder textureHolder = (logTag.PlayerHolder) this.second;
                // Kinds 6, 7 and 8 share one pattern: make the holder ready, then send first as
                // the message object under a per-kind code. If the handler is still null after
                // ensureReady, nothing is sent.
                logTag.PlayerHolder.ensureReady(textureHolder);
                if (logTag.PlayerHolder.getHandler(textureHolder) != null) {
                    logTag.PlayerHolder.getHandler(textureHolder).obtainMessage(111, (SurfaceTexture) this.first).sendToTarget();
                }
                return;
            case 7:
                logTag.PlayerHolder surfaceHolderOwner = (logTag.PlayerHolder) this.second;
                logTag.PlayerHolder.ensureReady(surfaceHolderOwner);
                if (logTag.PlayerHolder.getHandler(surfaceHolderOwner) != null) {
                    logTag.PlayerHolder.getHandler(surfaceHolderOwner).obtainMessage(110, (SurfaceHolder) this.first).sendToTarget();
                }
                return;
            case 8:
                logTag.PlayerHolder playerHolder = (logTag.PlayerHolder) this.second;
                logTag.PlayerHolder.ensureReady(playerHolder);
                if (logTag.PlayerHolder.getHandler(playerHolder) != null) {
                    logTag.PlayerHolder.getHandler(playerHolder).obtainMessage(107, (com.bykv.vk.openvk.gb.gb.gb.ax.PP_2) this.first).sendToTarget();
                }
                return;
            case 9:
                playerDialog.DialogState dialogState = playerDialog.DialogState.getInstance();
                dialogState.getClass();
                Scheduler.prepare();
                dialogState.drawDone.set(true);
                ((playScene.DrawListener) this.second).tracker.drawn = true;
                ((playScene.DrawListener) this.second).view.getViewTreeObserver().removeOnDrawListener((playScene.DrawListener) this.first);
                ((playScene.DrawListener) this.second).tracker.listeners.clear();
                return;
            case 10:
                SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.second;
                ViewDragHelper viewDragHelper = swipeDismissBehavior.viewDragHelper;
                // While the drag helper's check returns true, this same task is posted for the
                // view's next animation frame. Once it turns false, onDismiss fires only if
                // dismiss was requested and a listener is set.
                if (viewDragHelper != null && viewDragHelper.OP9PO()) {
                    WeakHashMap weakHashMap = ViewCompat.PP;
                    ((View) this.first).postOnAnimation(this);
                } else if (this.dismiss && swipeDismissBehavior.getListener() != null) {
                    swipeDismissBehavior.getListener().onDismiss((View) this.first);
                }
                return;
            case 11:
                RenderTasks.finish((common.RenderRequest) this.first, (playback.PlaybackListener) this.second);
                return;
            case 12:
                try {
                    drainQueue();
                    return;
                } catch (Error e) {
                    synchronized (((SequentialExecutor) this.second).queue) {
                        ((SequentialExecutor) this.second).workerState = 1;
                    }
                    throw e;
                }
            case 13:
                try {
                    // A null window is skipped. Any exception is swallowed, including a failed
                    // unboxing when second is null.
                    Window window = ((Activity) this.first).getWindow();
                    if (window != null) {
                        window.setSoftInputMode((Integer) this.second);
                    }
                } catch (Exception ignored) {
                }
                return;
            case 14:
                ResumableTask resumableTask = (ResumableTask) this.first;
                Throwable throwable = (Throwable) this.second;
                // Resumes the intercepted continuation with a failure result wrapping the
                // throwable, so the coroutine resumes by throwing it.
                Continuation continuation = IntrinsicsKt.intercepted(resumableTask);
                Result.Companion companion = Result.Companion;
                continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(throwable)));
                return;
            // Every kind other than 0 to 14 lands here, including values passed to the int-only
            // constructor.
            default:
                ((Callback) this.second).keyboardHelper.attach((Activity) this.first);
                return;
        }
    }

    @Override
    public String toString() {
        String stateName;
        switch (this.kind) {
            case 0:
                com.facebook.applinks.PPOPO_2 toStringHelper = new com.facebook.applinks.PPOPO_2(RunnableTask.class.getSimpleName());
                // A new holder node is linked after the helper's current tail, becomes the new
                // tail, and then receives the host as its value.
                getViewPager.ActivityHolder activityHolder = new getViewPager.ActivityHolder(10, false);
                ((getViewPager.ActivityHolder) toStringHelper.OOPOO).next = activityHolder;
                toStringHelper.OOPOO = activityHolder;
                activityHolder.value = (AdLoaderHost) this.second;
                return toStringHelper.toString();
            case 12:
                Runnable runnable = (Runnable) this.first;
                // first is non-null only while drainQueue is running a task, so a busy worker
                // shows that task instead of a state name.
                if (runnable != null) {
                    return "SequentialExecutorWorker{running=" + runnable + "}";
                }
                StringBuilder sb = new StringBuilder();
                int state = ((SequentialExecutor) this.second).workerState;
                // 1 = idle, 2 = queuing, 3 = queued, 4 = running
                if (state == 1) {
                    stateName = "IDLE";
                } else if (state == 2) {
                    stateName = "QUEUING";
                } else if (state != 3) {
                    // A state code outside 1 to 4 prints the string "null".
                    stateName = state != 4 ? "null" : "RUNNING";
                } else {
                    stateName = "QUEUED";
                }
                sb.append("SequentialExecutorWorker{state=");
                sb.append(stateName);
                sb.append("}");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Leaves first and second null, so only branches that read neither slot can run safely.
     */
    public RunnableTask(int i) {
        this.kind = i;
    }

    public RunnableTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    public RunnableTask(SequentialExecutor sequentialExecutor) {
        this.kind = 12;
        this.second = sequentialExecutor;
    }

    /**
     * The argument order is reversed: obj goes to second and obj2 to first. The boolean is not
     * stored.
     */
    public RunnableTask(Object obj, Object obj2, boolean z, int i) {
        this.kind = i;
        this.second = obj;
        this.first = obj2;
    }

    /**
     * dismiss is read only by the kind 10 branch, once the drag helper's check returns false.
     */
    public RunnableTask(SwipeDismissBehavior swipeDismissBehavior, View view, boolean z) {
        this.kind = 10;
        this.second = swipeDismissBehavior;
        this.first = view;
        this.dismiss = z;
    }

    // Runs queued tasks until the queue is empty; worker state 4 = running, 1 = idle.
    public void drainQueue() {
        // markedRunning makes the state check and the run-count increment happen only once per
        // drain. Later loop passes just poll the queue.
        boolean markedRunning = false;
        boolean interrupted = false;
        try {
            while (true) {
                SequentialExecutor sequentialExecutor = (SequentialExecutor) this.second;
                synchronized (sequentialExecutor.queue) {
                    if (!markedRunning) {
                        // Another worker already holds state 4, so this one returns without
                        // touching the queue or the counter.
                        if (sequentialExecutor.workerState == 4) {
                            return;
                        }
                        sequentialExecutor.workerRunCount++;
                        sequentialExecutor.workerState = 4;
                        markedRunning = true;
                    }
                    // Polling and the empty check happen under the same lock as the state change.
                    // A task added after an empty poll therefore sees state 1, not 4. For example,
                    // with A and B queued: pass one sets state 4 and runs A, pass two runs B, and
                    // pass three polls null, sets state 1 and returns.
                    this.first = (Runnable) sequentialExecutor.queue.poll();
                    if (this.first == null) {
                        sequentialExecutor.workerState = 1;
                        return;
                    }
                }
                // Clears the interrupt flag before each task, so one task's interrupt does not
                // leak into the next. The finally block restores any interrupt it collected.
                interrupted |= Thread.interrupted();
                // Tasks run outside the lock, so other threads can keep queuing while a task
                // executes.
                try {
                    ((Runnable) this.first).run();
                } catch (RuntimeException e) {
                    // A RuntimeException is logged and the loop continues with the next task. An
                    // Error is not caught here and reaches the handler in run.
                    SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.first, e);
                } finally {
                    // Clearing first after each task keeps toString from reporting a finished task
                    // as running.
                    this.first = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
