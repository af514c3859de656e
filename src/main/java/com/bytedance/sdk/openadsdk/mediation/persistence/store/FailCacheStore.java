package com.bytedance.sdk.openadsdk.mediation.persistence.store;

/** Storage of the fail back-off records, by slot (editor id) and network (adn id). */
public interface FailCacheStore<T> {
    void insert(T record);

    void update(T record);

    void delete(String editorId);

    void delete(String editorId, String adnId);

    T query(String editorId);

    T query(String editorId, String adnId);
}
