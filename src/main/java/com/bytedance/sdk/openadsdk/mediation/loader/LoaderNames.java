/*
 * Fixed loader names plus a mapping from a numeric ad type to a display name.
 */
package com.bytedance.sdk.openadsdk.mediation.loader;

public class LoaderNames {
    public static String cache = "Cache";
    public static String init = "Init";
    public static String adLoader = "Ad_Loader";
    public static String serverBiddingLoader = "Server_Bidding_Ad_Loader";
    public static String clientBiddingLoader = "Client_Bidding_Ad_Loader";
    public static String waterfallLoader = "Waterfall_Ad_Loader";

    /**
     * Only types 1, 3, 7 and 8 have names; any other value, including 5, gives "Unknown".
     */
    public static String getAdTypeName(int adType) {
        switch (adType) {
            case 3:
                return "Splash";
            case 7:
                return "RewardVideo";
            case 8:
                return "FullVideo";
            case 1:
                return "Banner";

        }
        return "Unknown";
    }
}
