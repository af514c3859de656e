package app.analytics;

/** Stands in for the BytePlus VOD SDK's holder of AppLog's ids, which it refreshes when AppLog reports them. */
public class AppLogIds {
    public static void updateDeviceId() {
    }

    public static void updateInstallId() {
    }

    public static void updateSsid() {
    }
}
