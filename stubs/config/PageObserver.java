package config;

import android.content.Context;

import cache.CacheSettings;

import com.pandora.ttlicense2.LicenseManager;

/** Stands in for the BytePlus VOD SDK's VodConfig.Builder (named so by the decompiler). */
public class PageObserver {
    public Context context;
    public String appId;
    public String appName;
    public String appChannel;
    public String licenseUri;
    public LicenseManager.Callback licenseCallback;
    public CacheSettings cacheSettings;
    public LogSettings logSettings;
}
