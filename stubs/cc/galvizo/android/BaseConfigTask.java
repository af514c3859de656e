// Stands in for the GalviZo ad SDK's BaseConfigTask (not in the repo): one named part of the remote config.
package cc.galvizo.android;

public abstract class BaseConfigTask {
    public abstract String getName();

    public abstract void execute(ConfigDispatcher.TaskPayload payload);
}
