// Stand-in for the Vungle (Liftoff) SDK's com.vungle.ads.VungleAds: init succeeds at once on the main thread; there is no bidding token.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class VungleAds {
    private static boolean initialized;

    private VungleAds() {}

    public static void setIntegrationName(VungleWrapperFramework framework, String version) {}

    public static void init(Context context, String appId, final InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            listener.onSuccess();
        });
    }

    public static boolean isInitialized() { return initialized; }

    public static String getBiddingToken(Context context) { return null; }
}
