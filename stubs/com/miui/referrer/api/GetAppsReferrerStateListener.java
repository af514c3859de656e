// Stand-in for the listener type of Xiaomi's GetApps install-referrer library, which no registry serves. AppsFlyer
// (af-android-sdk 6.13.0) implements it; on the JVM the type must exist for the SDK's classes to load. The client is
// absent, as on a device without the library, so the SDK skips the GetApps referrer.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
