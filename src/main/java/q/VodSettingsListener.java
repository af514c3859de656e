/*
 * Reacts to settings notifications by calling VodManager.updateSettings, but only for the "vod"
 * region; resultType is ignored.
 */
package q;

import android.text.TextUtils;

import com.bytedance.vodsetting.SettingsListener;

public final class VodSettingsListener implements SettingsListener {
    @Override
    public final void onNotify(String region, int resultType) {
        // TextUtils.equals accepts a null region, which does not match.
        if (TextUtils.equals("vod", region)) {
            VodManager.updateSettings();
        }
    }
}
