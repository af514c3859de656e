/*
 * One cached ad's content, stored under its key and an optional secret key. Only the timestamp can
 * change after construction.
 */
package com.bytedance.sdk.openadsdk.mediation.cache;

import android.text.TextUtils;

/** A cached ad's data (content) under its key and, if any, secret key. */
public class AdCacheEntry {
    private final String key;
    private final String secretKey;
    private final String content;
    private long timestamp;

    public AdCacheEntry(String key, String secretKey, String content, long timestamp) {
        this.key = key;
        this.secretKey = secretKey;
        this.content = content;
        this.timestamp = timestamp;
    }

    public String getKey() {
        return key;
    }

    public String getSecretKey() {
        return secretKey;
    }

    /**
     * Joins the two keys with an underscore only when a secret key is present. For example, key
     * "abc" with secret "s1" gives "abc_s1", while a null or empty secret gives "abc".
     */
    public String getCompositeKey() {
        return TextUtils.isEmpty(secretKey) ? key : key + "_" + secretKey;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
