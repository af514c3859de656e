package com.bytedance.sdk.openadsdk.mediation.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes the config JSON kept in the settings store (readers take a value not starting with [ or { as encoded). */
public class ConfigCodec {
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
