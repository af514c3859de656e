/*
 * Factory used on Android that returns a new executor posting tasks to the main thread.
 */
package app.drama;

import java.util.concurrent.Executor;

public final class MainThreadExecutorFactory extends ExecutorFactory {
    @Override
    public final Executor createExecutor() {
        return new HandlerExecutor(0);
    }
}
