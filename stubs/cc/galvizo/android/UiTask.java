// Stands in for the GalviZo ad SDK's UiTask (not in the repo): a Runnable posted to the main thread.
package cc.galvizo.android;

public abstract class UiTask implements Runnable {
}
