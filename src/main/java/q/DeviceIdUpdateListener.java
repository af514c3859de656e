/*
 * Refreshes the VOD settings through VodManager.updateSettings whenever the engine reports a new
 * device ID, without using the ID itself.
 */
package q;

import com.ss.ttvideoengine.EngineAdapter;

public final class DeviceIdUpdateListener implements EngineAdapter.DeviceIdListener {
    @Override
    public final void onDeviceIdUpdate(String deviceId) {
        VodManager.updateSettings();
    }
}
