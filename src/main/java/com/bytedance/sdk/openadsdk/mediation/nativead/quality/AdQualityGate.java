/*
 * Initializes AdQuality lazily and keeps success for later calls; a failure of any Throwable is
 * retried on later calls up to ten attempts, after which it returns false without trying.
 */
package com.bytedance.sdk.openadsdk.mediation.nativead.quality;

final class AdQualityGate {

    private static boolean initialized;
    private static int initAttempts;

    public static boolean ensureInitialized() {
        if (initialized) {
            return true;
        }
        // stop retrying after 10 failed attempts
        if (++initAttempts > 10) {
            return false;
        }

        try {
            AdQualityInitializer.initAdQuality();
            initialized = true;
            return true;
        } catch (Throwable e) {
            initialized = false;
            return false;
        }
    }
}
