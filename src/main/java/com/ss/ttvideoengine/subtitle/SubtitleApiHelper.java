package com.ss.ttvideoengine.subtitle;

import android.text.TextUtils;

import com.ss.ttvideoengine.AppInfo;
import com.ss.ttvideoengine.BaseAppInfo;
import com.ss.ttvideoengine.net.ChannelSelect;
import com.ss.ttvideoengine.utils.TTHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SubtitleApiHelper {

    public static String generateSubtitleAPIUrl(int version, String authToken, String fileIds, String subtitleIds) {
        StringBuilder sb = new StringBuilder();

        // A configured host takes priority over channel selection, so the version argument is not
        // used in this branch.
        if (!TextUtils.isEmpty(BaseAppInfo.mOpenApiHostName)) {
            if (BaseAppInfo.mOpenApiHostName.startsWith("http://") || BaseAppInfo.mOpenApiHostName.startsWith("https://")) {
                sb.append(BaseAppInfo.mOpenApiHostName + "?" + authToken + "&FileIds=" + fileIds);
            } else {
                sb.append("https://" + BaseAppInfo.mOpenApiHostName + "?" + authToken + "&FileIds=" + fileIds);
            }
        } else {
            String apiHost = null;

            String host = ChannelSelect.getInstance().selectNext(version, null);
            if (host != null) {
                apiHost = host;
            } else {
                apiHost = AppInfo.getDefaultVodTopHostV2();
            }

            sb.append("https://" + apiHost + "?" + authToken + "&FileIds=" + fileIds);
        }

        // Null or empty subtitle ids leave the SubtitleIds parameter out, so the request names
        // files only.
        if (!TextUtils.isEmpty(subtitleIds)) {
            sb.append("&SubtitleIds=" + subtitleIds);
        }
        return sb.toString();
    }

    public static String generateSubtitleAPIUrl(String authToken, String fileIds, String subtitleIds) {
        String decodeAuthToken = TTHelper.base64Decode(authToken);
        String subtitleAuthToken = null;

        if (!TextUtils.isEmpty(decodeAuthToken)) {
            try {
                JSONObject auth = new JSONObject(decodeAuthToken);
                // When the decoded JSON has a non-empty GetSubtitleAuthToken field, only that
                // value is used. Otherwise, or if the text is not JSON, the whole decoded string
                // serves as the token before delegating with version 4.
                subtitleAuthToken = auth.optString("GetSubtitleAuthToken");
                if (TextUtils.isEmpty(subtitleAuthToken)) {
                    subtitleAuthToken = decodeAuthToken;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                subtitleAuthToken = decodeAuthToken;
            }
        }

        return generateSubtitleAPIUrl(4, subtitleAuthToken, fileIds, subtitleIds);
    }
}
