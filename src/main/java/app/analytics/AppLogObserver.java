/*
 * Keeps the cached AppLog identifiers current by listening to the analytics SDK's data callbacks.
 * Only the local-ID-loaded and remote-ID-fetched events do any work; the AB-test and remote-config
 * callbacks are deliberately empty.
 */
package app.analytics;

import com.bytedance.applog.IDataObserver;

import org.json.JSONObject;

public final class AppLogObserver implements IDataObserver {
    @Override
    public final void onAbVidsChange(String abVids, String oldAbVids) {
    }

    /**
     * The ID arguments are ignored; each AppLogIds updater reloads its own value, in the same
     * order as onRemoteIdGet.
     */
    @Override
    public final void onIdLoaded(String did, String iid, String deviceId) {
        AppLogIds.updateDeviceId();
        AppLogIds.updateInstallId();
        AppLogIds.updateSsid();
    }

    @Override
    public final void onRemoteAbConfigGet(boolean success, JSONObject local) {
    }

    @Override
    public final void onRemoteConfigGet(boolean success, JSONObject remote) {
    }

    /**
     * Runs the same refresh whether success is true or false, so a failed fetch still refreshes
     * the cached values.
     */
    @Override
    public final void onRemoteIdGet(boolean success, String did, String iid, String deviceId, String ssid, String openUdid, String clientUdid) {
        AppLogIds.updateDeviceId();
        AppLogIds.updateInstallId();
        AppLogIds.updateSsid();
    }
}
