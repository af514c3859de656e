/*
 * Sends GET reports whose callbacks only log the outcome. One is a one-time device report built
 * from app, OS, device and ad identifiers; the others are per-ad tracking reports for display
 * duration and click region. Each report appends query parameters to a base URL from UrlConfig and
 * then runs an HttpRequest2. The static reported flag is shared by every instance.
 */
package cc.galvizo.android;

import android.content.Context;
import android.os.Build;

import cc.galvizo.android.remote.container.XAdSDKRemoteVersion;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class ReportManager {
    // Device report is sent at most once per process
    public static boolean reported = false;

    public void reportDevice(Context context) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            Logger.warn("ReportManager", "network unavailable");
            return;
        }

        // The network check runs first, so a call made while offline does not use up the one-time
        // report.
        if (reported) {
            Logger.warn("ReportManager", "Already reported");
            return;
        }
        // Set before the request runs, so later calls do not retry a failed request.
        reported = true;

        String url = buildLogUrl(context);
        Logger.debug("ReportManager", "request start, url: " + url);

        HttpRequest2 request = new HttpRequest2(1, url, "GET");
        request.setCallback(new HttpRequest2.HttpCallback() {
            @Override
            public void onSuccess(String messageData, String responseUrl) {
                Logger.info("ReportManager", "messageData, url: " + url);
            }

            @Override
            public void onFailure(String message, int responseCode) {
                Logger.info("ReportManager", "Request failed，code:" + responseCode + " msg:" + message);
            }
        });
        request.execute();
    }

    public final String buildLogUrl(Context context) {
        String baseUrl = UrlConfig.getLogBaseUrl();
        // Most values pass through encodeValue, but sys_reg and bundle are appended unencoded.
        return baseUrl + "ju/log/c?" +
                "source=galvizo" +
                "&app_ver=" + encodeValue(AppVersion.getVersionName(context)) +
                "&sys_ver=" + encodeValue(Build.VERSION.RELEASE) +
                "&device=android" +
                "&uuid=" + encodeValue(DeviceId.getId(context)) +
                "&adid=" + encodeValue(AdIdProvider.getInstance().getAdId()) +
                "&sys_reg=" + Locale.getDefault().getCountry() +
                "&bundle=" + context.getPackageName() +
                "&sdk_ver=" + encodeValue(XAdSDKRemoteVersion.getVersion()) +
                "&ua=" + encodeValue(System.getProperty("http.agent")) +
                "&brand=" + encodeValue(Build.BRAND) +
                "&model=" + encodeValue(Build.MODEL);
    }

    /**
     * String.valueOf turns null into the text "null" before encoding. UTF-8 is a standard charset,
     * so the raw-text fallback is not expected to run. Example: "Pixel 7" becomes Pixel+7.
     */
    private static String encodeValue(Object value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static void reportAdDuration(Context context, AdInfo adInfo, String tagId, String adType, int duration) {
        // Example: a duration of 15 appends &duration=15 to the tracking URL.
        String params = "&duration=" + duration;
        sendReport(context, adInfo, tagId, adType, params, "adDurationReport");
    }

    public static void reportClickRegion(Context context, AdInfo adInfo, String tagId, String adType, boolean inClickRegion) {
        // Appends the boolean as the text true or false.
        String params = "&click_region=" + inClickRegion;
        sendReport(context, adInfo, tagId, adType, params, "clickRegionReport");
    }

    /**
     * tag only labels the log lines. params is appended directly after the tracking query, so it
     * must begin with &.
     */
    public static void sendReport(Context context, AdInfo adInfo, String tagId, String adType, String params, final String tag) {
        String baseUrl = buildTrackingUrl(context, adInfo, tagId, adType);
        String url = baseUrl + params;

        Logger.debug("ReportManager", tag + " url: " + url);

        HttpRequest2 request = new HttpRequest2(1, url, "GET");
        request.setCallback(new HttpRequest2.HttpCallback() {
            @Override
            public void onSuccess(String messageData, String url) {
                Logger.info("ReportManager", tag + " messageData, url: " + url);
            }

            @Override
            public void onFailure(String message, int responseCode) {
                Logger.info("ReportManager", tag + " 请求失败，code:" + responseCode + " msg:" + message);
            }
        });
        request.execute();
    }

    public static String buildTrackingUrl(Context context, AdInfo adInfo, String tagId, String adType) {
        String baseUrl = UrlConfig.getTrackingBaseUrl();
        // None of these values are URL-encoded, and user_ip is filled with the default locale's
        // country code.
        return baseUrl + "?" +
                "trackingid=" + adInfo.getTrackingId() +
                "&bundle_id=" + context.getPackageName() +
                "&tag_id=" + tagId +
                "&ad_id=" + adInfo.getAdId() +
                "&ad_type=" + adType +
                "&user_ip=" + Locale.getDefault().getCountry();
    }
}
