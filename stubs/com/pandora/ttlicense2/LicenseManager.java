package com.pandora.ttlicense2;

import android.content.Context;

/**
 * Stands in for the BytePlus VOD SDK's licence manager. The licence check stays in force: no licence is ever valid
 * here, so every licence added fails to load and the player SDK stays unlicensed.
 */
public class LicenseManager {
    private static final LicenseManager INSTANCE = new LicenseManager();

    public interface Callback {
        void onLicenseLoadSuccess(String licenseUri, String licenseId);

        void onLicenseLoadError(String licenseUri, Exception e, boolean retryAble);

        void onLicenseLoadRetry(String licenseUri);

        void onLicenseUpdateSuccess(String licenseUri, String licenseId);

        void onLicenseUpdateError(String licenseUri, Exception e, boolean retryAble);

        void onLicenseUpdateRetry(String licenseUri);
    }

    public static void init(Context context) {
    }

    public static LicenseManager getInstance() {
        return INSTANCE;
    }

    public void addLicense(String uri, Callback callback) {
        if (callback != null) callback.onLicenseLoadError(uri, new Exception("licence refused"), false);
    }

    /** Whether a valid licence is loaded: never. */
    public boolean isLicensed() {
        return false;
    }
}
