/*
 * Keeps fail back-off records in memory, in this object only, keyed by each record's cache key.
 * Insert and update behave alike: both replace any record under that key. The two-argument delete
 * and query build the key as editorId + "_" + adnId, so a record is found only when its
 * getCacheKey gives that same form. The context argument is not used.
 */
package com.bytedance.sdk.openadsdk.mediation.persistence.store;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.cache.AdnLoadFailRecord;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The fail back-off records of this run, by cache key (editor id, or editor id + "_" + adn id). */
public class DefaultFailCacheStore implements FailCacheStore<AdnLoadFailRecord> {
    private final Map<String, AdnLoadFailRecord> records = new ConcurrentHashMap<>();

    public DefaultFailCacheStore(Context context) {
    }

    @Override
    public void insert(AdnLoadFailRecord record) {
        records.put(record.getCacheKey(), record);
    }

    @Override
    public void update(AdnLoadFailRecord record) {
        records.put(record.getCacheKey(), record);
    }

    @Override
    public void delete(String editorId) {
        records.remove(editorId);
    }

    @Override
    public void delete(String editorId, String adnId) {
        records.remove(editorId + "_" + adnId);
    }

    @Override
    public AdnLoadFailRecord query(String editorId) {
        return records.get(editorId);
    }

    @Override
    public AdnLoadFailRecord query(String editorId, String adnId) {
        // For example, editor "e1" and adn "7" look up the key "e1_7".
        return records.get(editorId + "_" + adnId);
    }
}
