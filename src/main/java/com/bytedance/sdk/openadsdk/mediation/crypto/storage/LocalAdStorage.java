/*
 * Stores each cached ad as a JSON string in a private SharedPreferences file, under a key joined
 * from the entry key and its secret key. A read parses that JSON back into an AdCacheEntry. A
 * timestamp update reads the entry, changes it and saves the whole entry again. Writes go through
 * apply, so they reach disk asynchronously.
 */
package com.bytedance.sdk.openadsdk.mediation.crypto.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.mediation.cache.AdCacheEntry;

import org.json.JSONObject;

/** Cached ads in a SharedPreferences file, one JSON entry per composite key. */
public class LocalAdStorage implements AdStorage<AdCacheEntry> {
    private final SharedPreferences prefs;

    public LocalAdStorage(Context context) {
        prefs = context.getSharedPreferences("tt_mediation_ad_cache", Context.MODE_PRIVATE);
    }

    private static String key(String key, String secretKey) {
        // A null or empty secret key leaves the key as it is; key a with secret s becomes a_s.
        return secretKey == null || secretKey.isEmpty() ? key : key + "_" + secretKey;
    }

    @Override
    public void save(AdCacheEntry entry) {
        try {
            JSONObject json = new JSONObject().put("key", entry.getKey()).put("secret", entry.getSecretKey())
                    .put("content", entry.getContent()).put("ts", entry.getTimestamp());
            // query(k, s) reads under key(k, s), so an entry is found only when getCompositeKey
            // gives that same string.
            prefs.edit().putString(entry.getCompositeKey(), json.toString()).apply();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void delete(String key) {
        // Removes only the plain key, so an entry stored with a secret key stays.
        prefs.edit().remove(key).apply();
    }

    @Override
    public void delete(String key, String secretKey) {
        prefs.edit().remove(key(key, secretKey)).apply();
    }

    @Override
    public void updateTimestamp(String key, long timestamp) {
        updateTimestamp(key, null, timestamp);
    }

    @Override
    public void updateTimestamp(String key, String secretKey, long timestamp) {
        AdCacheEntry entry = query(key, secretKey);
        // A missing or unreadable entry is skipped, so an update never creates an entry.
        if (entry != null) {
            entry.setTimestamp(timestamp);
            save(entry);
        }
    }

    @Override
    public AdCacheEntry query(String key) {
        return query(key, null);
    }

    @Override
    public AdCacheEntry query(String key, String secretKey) {
        String s = prefs.getString(key(key, secretKey), null);
        if (s == null) return null;
        try {
            JSONObject json = new JSONObject(s);
            // A missing secret reads back as null and a missing ts as 0.
            return new AdCacheEntry(json.optString("key"), json.optString("secret", null), json.optString("content"), json.optLong("ts"));
        } catch (Exception e) {
            // Corrupt JSON reads as no entry instead of throwing.
            return null;
        }
    }
}
