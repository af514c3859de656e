/*
 * Builds one shared OkHttp client. Its interceptor reads SdkManager again for each request, so
 * values set after the client exists, such as the config that VideoApi.init stores, reach every
 * later call.
 */
package app.drama;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The content SDK's HTTP client: each request carries the SDK's app id, token, package and content language. */
public final class AdMode {
    public static AdMode instance;
    public final Object client;

    public AdMode() {
        client = new OkHttpClient.Builder().addInterceptor(chain -> {
            SdkManager sdk = SdkManager.getInstance();
            Request.Builder builder = chain.request().newBuilder();
            header(builder, "appId", sdk.config == null ? null : sdk.config.appId);
            header(builder, "token", sdk.appKey);
            header(builder, "package", sdk.packageName);
            header(builder, "language", sdk.language);
            return chain.proceed(builder.build());
        }).build();
    }

    /**
     * Null or empty values add no header, so a request sent while SdkManager has no config goes
     * out without appId. A non-empty value replaces any header of the same name that the request
     * already carries.
     */
    private static void header(Request.Builder builder, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.header(name, value);
        }
    }

    /**
     * Creates the instance lazily under the class lock. Every later call returns the same client.
     */
    public static synchronized AdMode getInstance(Object context) {
        if (instance == null) {
            instance = new AdMode();
        }
        return instance;
    }
}
