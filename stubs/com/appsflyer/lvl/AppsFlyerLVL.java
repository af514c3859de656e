// Stand-in for AppsFlyer's optional licence-verification (LVL) module, which no registry serves. The SDK
// (af-android-sdk 6.13.0) asks it for the Play licence response and carries on without it; on the JVM its listener type
// must exist for the SDK's classes to load. As a licence service it always refuses.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licence service"));
    }
}
