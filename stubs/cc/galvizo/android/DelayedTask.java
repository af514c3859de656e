// Stands in for the GalviZo ad SDK's DelayedTask (not in the repo): a Runnable for TaskScheduler.
package cc.galvizo.android;

public abstract class DelayedTask implements Runnable {
}
