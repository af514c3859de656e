package s;

/**
 * Base class for install referrer clients.
 */
public abstract class InstallReferrerClientBase {

    public abstract void disconnect();
}
