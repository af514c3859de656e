/*
 * A thin wrapper over one private SharedPreferences file named by the caller, with string, int and
 * boolean getters and setters. Each call to the static get builds a new wrapper, but wrappers for
 * the same name read and write the same file.
 */
package com.bytedance.sdk.openadsdk.mediation.strategy;

import android.content.Context;
import android.content.SharedPreferences;

/** A named settings store of the mediation (one SharedPreferences file per name); members as callers come in. */
public class AdStrategy {
    private final SharedPreferences prefs;

    private AdStrategy(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static AdStrategy get(String name, Context context) {
        return new AdStrategy(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String get(String key) {
        // Returns null when the key is absent.
        return prefs.getString(key, null);
    }

    public String getString(String key) {
        return get(key);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    /**
     * An absent key reads as false.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void put(String key, String value) {
        // Each put is its own edit applied with apply(), which updates memory at once and writes
        // to disk in the background.
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }
}
