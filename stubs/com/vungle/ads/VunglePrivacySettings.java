// Stand-in for the Vungle (Liftoff) SDK's com.vungle.ads.VunglePrivacySettings.
package com.vungle.ads;

public final class VunglePrivacySettings {
    private static Boolean ccpaStatus;
    private static Boolean gdprStatus;
    private static Boolean coppaStatus;

    private VunglePrivacySettings() {}

    public static void setCCPAStatus(boolean optedIn) { ccpaStatus = optedIn; }

    /**
     * This stub ignores messageVersion and only stores the flag, which nothing here reads; the
     * Vungle SDK also keeps the consent message version with the GDPR status.
     */
    public static void setGDPRStatus(boolean optedIn, String messageVersion) { gdprStatus = optedIn; }

    public static void setCOPPAStatus(boolean isUserCoppa) { coppaStatus = isUserCoppa; }
}
