/*
 * Chooses at class load what INSTANCE holds: a main-thread factory when an Android class can be
 * loaded, otherwise a factory returning cached thread pools.
 */
package app.drama;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorFactory {
    public static final ExecutorFactory INSTANCE;

    /**
     * Each call creates a new pool.
     */
    public Executor createExecutor() {
        return Executors.newCachedThreadPool();
    }

    // the main-thread factory is only usable when running on Android
    static {
        ExecutorFactory factory;
        try {
            Class.forName("android.os.Build");
            factory = new MainThreadExecutorFactory();
        } catch (ClassNotFoundException e) {
            factory = new ExecutorFactory();
        }
        INSTANCE = factory;
    }
}
