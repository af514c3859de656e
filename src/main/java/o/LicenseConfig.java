/*
 * Mutable holder of license setup inputs with no validation or defaults; each field stays null
 * until a caller sets it, so any code reading it must cope with fields left unset.
 */
package o;

import android.content.Context;

import com.pandora.ttlicense2.LicenseManager;

import media.config.VodConfig;

public final class LicenseConfig {
    public Context context;
    public LicenseManager.Callback callback;
    public String appName;
    public String appId;
    public String token;
    public String licenseKey;
    public VodConfig config;
    public LicenseSession session;
}
