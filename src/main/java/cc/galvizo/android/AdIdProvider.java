package cc.galvizo.android;

// Holds the advertising id once it is known (none without Google Play services).
public final class AdIdProvider {
    static final AdIdProvider INSTANCE = new AdIdProvider();
    public String adId = "";

    public static AdIdProvider getInstance() {
        return INSTANCE;
    }

    public String getAdId() {
        return adId;
    }
}
