/*
 * Callbacks for the referrer service: setup finishing with a response code, or the service
 * disconnecting.
 */
package s;

public interface InstallReferrerListener {
    void onInstallReferrerServiceDisconnected();

    void onInstallReferrerSetupFinished(int responseCode);
}
