/*
 * Wraps org.json reads and writes so that a null or malformed input gives an empty object, null, 0
 * or the given default instead of an exception.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/** org.json reads and writes that answer a default instead of throwing. */
public final class JSON {
    public static JSONObject build() {
        return new JSONObject();
    }

    /**
     * A null or unparsable string gives a new empty object, so callers can chain reads without a
     * null check.
     */
    public static JSONObject build(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Gives 0 both for a missing key and for a value that cannot be read as a number.
     */
    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key);
    }

    public static String getString(JSONObject json, String key) {
        // The null fallback makes a missing key come back as null rather than an empty string.
        return json == null ? null : json.optString(key, null);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean def) {
        return json == null ? def : json.optBoolean(key, def);
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static JSONObject getJSONObject(JSONArray array, int index) {
        return array == null ? null : array.optJSONObject(index);
    }

    /**
     * Catching Exception also covers a null json, so a put into a missing object does nothing. The
     * same goes for a value org.json rejects.
     */
    public static void putObject(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public static void putInt(JSONObject json, String key, int value) {
        putObject(json, key, value);
    }
}
