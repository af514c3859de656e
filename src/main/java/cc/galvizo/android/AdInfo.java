package cc.galvizo.android;

// One served ad as the tracking requests name it.
public class AdInfo {
    public String trackingId;
    public String adId;
    public String appPackageName;

    public String getTrackingId() {
        return trackingId;
    }

    public String getAdId() {
        return adId;
    }

    public String getAppPackageName() {
        return appPackageName;
    }
}
