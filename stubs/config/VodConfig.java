package config;

import android.content.Context;

import cache.CacheSettings;

import com.pandora.ttlicense2.LicenseManager;

/** Stands in for the BytePlus VOD SDK's VodConfig, built from its builder (config.PageObserver). */
public class VodConfig {
    public final Context context;
    public final String appId;
    public final String appChannel;
    public final String licenseUri;
    public final LicenseManager.Callback licenseCallback;
    public final CacheSettings cacheSettings;

    public VodConfig(PageObserver builder) {
        context = builder.context;
        appId = builder.appId;
        appChannel = builder.appChannel;
        licenseUri = builder.licenseUri;
        licenseCallback = builder.licenseCallback;
        cacheSettings = builder.cacheSettings;
    }
}
