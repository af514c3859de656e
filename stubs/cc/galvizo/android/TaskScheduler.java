// Stands in for the GalviZo ad SDK's TaskScheduler (not in the repo): one background thread for delayed tasks.
package cc.galvizo.android;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {
    static final TaskScheduler INSTANCE = new TaskScheduler();
    final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void schedule(Runnable task, long delay, TimeUnit unit) {
        executor.schedule(task, delay, unit);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
