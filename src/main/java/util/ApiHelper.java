/*
 * isSuccess parses the text as a JSON object and accepts only a code of 0. A missing code (read as
 * -1) or text that fails to parse counts as failure.
 */
package util;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

/** Checks of the content service's {code, message, data} answers. */
public final class ApiHelper {
    public static boolean isSuccess(String response) {
        try {
            return new JSONObject(response).optInt("code", -1) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static void onRequestFailed() {
        Log.w("ApiHelper", "request failed");
    }
}
