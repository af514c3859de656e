/*
 * Handles the gaid_get_config task by storing the payload's switch field as a boolean under
 * key_gaid_get_config.
 */
package cc.galvizo.android;

import android.content.Context;

import org.json.JSONObject;

public class GaidConfigTask extends BaseConfigTask {

    public static String getConfigKey() {
        return "key_gaid_get_config";
    }

    @Override
    public String getName() {
        return "gaid_get_config";
    }

    @Override
    public void execute(ConfigDispatcher.TaskPayload payload) {
        JSONObject data = payload.data;
        String gaidSwitch = data.optString("switch");
        // Only a case-insensitive "yes" enables it; a missing field reads as an empty string and
        // stores false.
        boolean enabled = "yes".equalsIgnoreCase(gaidSwitch);
        Context context = SdkContext.getContext();
        ConfigStoreManager storeManager = ConfigStoreManager.getInstance(context);
        storeManager.setBoolean(getConfigKey(), enabled);
    }
}
