/*
 * Runs tasks on the main thread: inline when already there, otherwise by posting to a main-looper
 * handler.
 */
package app.loader;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import java.util.concurrent.Executors;

public abstract class TaskDispatcher {
    /**
     * With an unbounded queue the pool stays at its four core threads, and extra tasks wait in the
     * queue.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 2147483647,
            20L, TimeUnit.SECONDS, new LinkedBlockingQueue(), Executors.defaultThreadFactory());
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void dispatch(BaseTask task, boolean forceAsync) {
        if (!forceAsync && Looper.getMainLooper() == Looper.myLooper()) {
            task.run();
            return;
        }
        mainHandler.post(task);
    }
}
