/*
 * Executor that either posts tasks to a Handler bound to the main looper or forwards them, wrapped
 * in a TaskWrapper, to a given ExecutorService. The type field picks the route and target holds
 * the Handler or the service.
 */
package app.drama;

import android.os.Handler;
import android.os.Looper;

import app.task.TaskWrapper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class HandlerExecutor implements Executor {
    public final int type;
    public final Object target;

    /**
     * MainThreadExecutorFactory passes 0; both branches bind the Handler to the main looper.
     */
    public HandlerExecutor(int i) {
        this.type = i;
        switch (i) {
            case 1:
                this.target = new Handler(Looper.getMainLooper());
                return;
            default:
                this.target = new Handler(Looper.getMainLooper());
                return;
        }
    }

    /**
     * Type 2 makes execute hand work to the service instead of the main thread.
     */
    public HandlerExecutor(ExecutorService service) {
        this.type = 2;
        this.target = service;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.type) {
            case 0:
                Handler handler = (Handler) this.target;
                // post queues the runnable on the main thread, so execute returns before it runs.
                handler.post(runnable);
                return;
            case 1:
                Handler handler2 = (Handler) this.target;
                handler2.post(runnable);
                return;
            default:
                ((ExecutorService) this.target).execute(new TaskWrapper(runnable, 0));
                return;
        }
    }
}
