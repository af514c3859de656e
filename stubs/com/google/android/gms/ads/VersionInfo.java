// Stand-in for Google Mobile Ads com.google.android.gms.ads.VersionInfo.
package com.google.android.gms.ads;

/**
 * Has no version getters here, unlike the SDK.
 */
public final class VersionInfo {
    private final int major;
    private final int minor;
    private final int micro;

    public VersionInfo(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }

    @Override
    public String toString() { return major + "." + minor + "." + micro; }
}
