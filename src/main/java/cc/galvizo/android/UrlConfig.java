package cc.galvizo.android;

import fenteren.surgenc.advanndin.R;

// The SDK's server addresses, read from the app's settings (res/values/settings.xml).
public final class UrlConfig {
    public static String getLogBaseUrl() {
        return SdkContext.getContext().getString(R.string.galvizo_url);
    }

    public static String getTrackingBaseUrl() {
        return getLogBaseUrl() + "ju/track";
    }
}
