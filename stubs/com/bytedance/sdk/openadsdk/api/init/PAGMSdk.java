// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.init.PAGMSdk (not served by a registry):
// init succeeds at once unless a test set failInit.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.PAGMInitSuccessModel;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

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
        callback.success(new PAGMInitSuccessModel());
    }
}
