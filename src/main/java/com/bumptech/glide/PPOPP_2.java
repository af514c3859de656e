package com.bumptech.glide;

import android.content.SharedPreferences;

import app.data.DramaItem;
import com.bytedance.sdk.ixdatra.api.IxdaTra;

import j.drama.play.jowosdk.entity.response.DramaInfo;

/**
 * The app's preference holder that the shrinker outlined into this library package: the app's shared preferences
 * (set by Uppetora), read and written by key with the type of the default or of the value; and the source id
 * that a drama of each content source is stored under.
 */
public final class PPOPP_2 {
    public static SharedPreferences POP9;

    private PPOPP_2() {}

    /** The value stored under the key, or the default; the default's type says how it is read. */
    public static Object PO9(Object defaultValue, String key) {
        SharedPreferences prefs = POP9;
        if (defaultValue instanceof Boolean) return prefs.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer) return prefs.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return prefs.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return prefs.getFloat(key, (Float) defaultValue);
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /** Stores the value under the key with the value's type. */
    public static void OP9P9(Object value, String key) {
        SharedPreferences.Editor editor = POP9.edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }

    /** The source id of a short-play drama: its source type, then its id (DramaLauncher opens the screen by the type). */
    public static String OOPPO(IxdaTra play) {
        return DramaItem.SOURCE_SHORT_PLAY + play.id;
    }

    /** The source id of a JOWO drama: its source type, then its id. */
    public static String P9999(DramaInfo info) {
        return DramaItem.SOURCE_DRAMA + info.getVid();
    }

    /** The JOWO vid in a source id made by P9999 (or a plain vid), null when there is none. */
    public static Integer vidOf(String sourceId) {
        String vid = sourceId.startsWith(DramaItem.SOURCE_DRAMA) ? sourceId.substring(DramaItem.SOURCE_DRAMA.length()) : sourceId;
        return kotlin.text.StringsKt.toIntOrNull(vid);
    }
}
