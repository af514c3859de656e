/*
 * Abstract base whose subclasses expose a single Throwable through getThrowable.
 */
package analytics.failure;

public abstract class FailureHolder {
    public abstract Throwable getThrowable();
}
