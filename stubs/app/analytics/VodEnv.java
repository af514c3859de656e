package app.analytics;

import com.pandora.ttlicense2.LicenseManager;

import config.VodConfig;

/**
 * Stands in for the BytePlus VOD SDK's environment (its config and init steps). The config counts only once a
 * licence is loaded, which the licence stand-in never does, so the player SDK reports itself not initialised.
 */
public class VodEnv {
    public static VodConfig config;
    public static boolean initialized;

    public static VodConfig getConfig() {
        return LicenseManager.getInstance().isLicensed() ? config : null;
    }

    public static void initPlayer() {
    }

    public static void initPreload() {
    }

    public static void initReporter() {
    }
}
