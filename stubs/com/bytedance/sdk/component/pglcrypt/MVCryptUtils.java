package com.bytedance.sdk.component.pglcrypt;

import android.util.Pair;

import org.json.JSONObject;

/**
 * Stands in for Pangle's native "cypher 4" crypto (com.bytedance.sdk.component.pglcrypt), which no registry serves.
 * It answers failure, so the short-play SDK's NetClient falls back to its own AES ("Salt" header).
 */
public final class MVCryptUtils {
    private static final MVCryptUtils INSTANCE = new MVCryptUtils();

    public static MVCryptUtils getInstance() {
        return INSTANCE;
    }

    /** (code, encrypted body); code -1: not available. */
    public Pair<Object, Object> cypher4Encrypt(JSONObject body) {
        return new Pair<>(-1, null);
    }

    /** (code, plain text); null text: not available. */
    public Pair<Object, Object> cypher4Decrypt(String message) {
        return new Pair<>(-1, null);
    }
}
