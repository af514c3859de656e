package app.task;

/** Runs a task, keeping a failure from ending the pool thread. */
public final class TaskWrapper implements Runnable {
    public final Runnable task;
    public final int kind;

    public TaskWrapper(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (RuntimeException e) {
            android.util.Log.w("TaskWrapper", e);
        }
    }
}
