// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdapterResponseInfo.
package com.google.android.gms.ads;

/**
 * Keeps only the ad source name, unlike the SDK's fuller response info.
 */
public final class AdapterResponseInfo {
    private final String adSourceName;

    AdapterResponseInfo(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public String getAdSourceName() { return adSourceName; }
}
