package com.bytedance.sdk.openadsdk.mediation.crypto.storage;

/** Persistent store of cached ads by key and secret key. */
public interface AdStorage<T> {
    void save(T entry);

    void delete(String key);

    void delete(String key, String secretKey);

    void updateTimestamp(String key, long timestamp);

    void updateTimestamp(String key, String secretKey, long timestamp);

    T query(String key);

    T query(String key, String secretKey);
}
