// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.init.PAGMSdk (not served by a registry):
// init starts the mediation core (its settings server can't be had: the switch its answer sets is set here, and the
// config is the one shipped with the app) and succeeds at once unless a test set failInit.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.PAGMInitSuccessModel;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.mediation.core.MediationManager;
import com.bytedance.sdk.openadsdk.mediation.settings.SdkSettingsManager;

public final class PAGMSdk {
    public static boolean failInit;

    private PAGMSdk() {}

    public interface PAGMInitCallback {
        void success(PAGMInitSuccessModel model);

        void fail(PAGErrorModel model);
    }

    public static void init(Context context, PAGMConfig config, PAGMInitCallback callback) {
        if (failInit) {
            callback.fail(new PAGErrorModel(-1, "init failed"));
            return;
        }
        SdkSettingsManager.getSwitchSettings().putBoolean("is_new_mediation", true);
        MediationManager.initMediation();
        callback.success(new PAGMInitSuccessModel());
    }
}
