/*
 * Creates a java.util.logging Logger for the class name on first request and caches it, using
 * double-checked locking so concurrent callers end up sharing one instance.
 */
package app.tasks;

import java.util.logging.Logger;

public final class LazyLogger {
    public final String name;
    public final Object lock = new Object();
    public volatile Logger logger;

    public LazyLogger(Class<?> clazz) {
        this.name = clazz.getName();
    }

    public final Logger getLogger() {
        // Reads the volatile field once into a local, so the fast path after creation costs a
        // single volatile read.
        Logger logger = this.logger;
        if (logger == null) {
            synchronized (this.lock) {
                logger = this.logger;
                if (logger == null) {
                    Logger logger2 = Logger.getLogger(this.name);
                    logger = logger2;
                    this.logger = logger2;
                }
            }
        }
        return logger;
    }
}
