/*
 * Keeps load-failure records in a process-wide singleton that pairs an in-memory ConcurrentHashMap
 * with a persistent FailCacheStore. Reads check the map first and fall back to the store, copying
 * any hit into the map. Writes update the map first and then the store. saveRecord looks up an
 * existing record by editor id, or by editor and adn id, then either inserts the new record or
 * carries the old items' state into it before updating. Every public method does nothing, or
 * returns null, when store is null.
 */
package com.bytedance.sdk.openadsdk.mediation.cache;

import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.persistence.store.DefaultFailCacheStore;
import com.bytedance.sdk.openadsdk.mediation.persistence.store.FailCacheStore;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdnLoadFailCache {
    private static final String TAG = "PAGMediationSDK_Ofk";

    /**
     * Persistent backing for records: saveRecord inserts brand-new records here, and every other
     * write goes through update.
     */
    private FailCacheStore<AdnLoadFailRecord> store;

    /**
     * In-memory copy keyed either by editorId alone or by editorId + "_" + adnId;
     * ConcurrentHashMap allows access from several threads without external locking.
     */
    private Map<String, AdnLoadFailRecord> cache;

    private AdnLoadFailCache() {
        // The context is read once, when the singleton is created, so the store is bound to
        // whatever AdManagerFactory returns at that moment.
        store = new DefaultFailCacheStore(AdManagerFactory.getContext());
        cache = new ConcurrentHashMap<>();
    }

    public static AdnLoadFailCache getInstance() {
        return SingletonHolder.getInstance();
    }

    public void saveRecord(AdnLoadFailRecord adnLoadFailRecord) {
        AdnLoadFailRecord record;
        // The lookup key depends on whether the record carries an adn id, so per-adn records and
        // editor-wide records are looked up under different keys.
        if (adnLoadFailRecord.hasAdnId()) {
            record = get(adnLoadFailRecord.getEditorId(), adnLoadFailRecord.getAdnId());
        } else {
            record = get(adnLoadFailRecord.getEditorId());
        }
        // No prior record in the map or the store, so the new record is cached and inserted as a
        // fresh entry.
        if (record == null) {
            if (store != null) {
                if (cache != null) {
                    cache.put(adnLoadFailRecord.getCacheKey(), adnLoadFailRecord);
                }
                store.insert(adnLoadFailRecord);
            }
        } else {
            // carry over the stored state of items that already exist
            Map<String, AdnLoadFailItem> exists = new HashMap<>();
            for (AdnLoadFailItem old : record.getItems()) {
                exists.put(old.getKey(), old);
            }

            // Items are matched by key. A new item whose key was already stored takes over the old
            // count, status, time and first time, so saving that key again does not reset them.
            // Unmatched items keep their own values.
            for (AdnLoadFailItem item : adnLoadFailRecord.getItems()) {
                if (exists.containsKey(item.getKey())) {
                    AdnLoadFailItem old = exists.get(item.getKey());
                    if (old != null) {
                        item.copyFrom(old);
                    }
                }
            }
            if (cache != null) {
                cache.put(adnLoadFailRecord.getCacheKey(), adnLoadFailRecord);
            }
            // put persists with update rather than insert because a stored record already exists
            // for this key.
            put(adnLoadFailRecord);
        }
    }

    /**
     * Sets one int value on the record through putValue, then refreshes the map entry and persists
     * the whole record with update; updateWithLong does the same for a long.
     */
    public void updateWithInt(AdnLoadFailRecord adnLoadFailRecord, String key, int value) {
        if (store != null) {
            adnLoadFailRecord.putValue(key, value);
            if (cache != null) {
                cache.put(adnLoadFailRecord.getCacheKey(), adnLoadFailRecord);
            }
            store.update(adnLoadFailRecord);
        }
    }

    public void updateWithLong(AdnLoadFailRecord adnLoadFailRecord, String key, long value) {
        if (store != null) {
            adnLoadFailRecord.putValue(key, value);
            if (cache != null) {
                cache.put(adnLoadFailRecord.getCacheKey(), adnLoadFailRecord);
            }
            store.update(adnLoadFailRecord);
        }
    }

    /**
     * Drops only the map entry keyed by editorId alone; map entries keyed editorId_adnId are not
     * touched here, whatever the store deletes.
     */
    public void remove(String editorId) {
        if (store != null) {
            if (cache != null) {
                cache.remove(editorId);
            }
            store.delete(editorId);
        }
    }

    public void remove(String editorId, String adnId) {
        if (store != null) {
            if (cache != null) {
                cache.remove(editorId + "_" + adnId);
            }
            store.delete(editorId, adnId);
        }
    }

    /**
     * Cache-aside read: a map hit returns at once, while a miss queries the store and caches any
     * result under its getCacheKey. It returns null when neither holds the record.
     */
    public AdnLoadFailRecord get(String editorId) {
        if (store != null) {
            AdnLoadFailRecord record = null;
            if (cache != null) {
                record = cache.get(editorId);
            }
            if (record != null) {
                return record;
            } else {
                record = store.query(editorId);
                if (record != null) {
                    if (cache != null) {
                        cache.put(record.getCacheKey(), record);
                    }
                    return record;
                }
            }
        }
        return null;
    }

    /**
     * Same flow as get(editorId), but the map key joins both ids with an underscore; editorId "e1"
     * and adnId "a2" give "e1_a2".
     */
    public AdnLoadFailRecord get(String editorId, String adnId) {
        if (store != null) {
            AdnLoadFailRecord record = null;
            if (cache != null) {
                record = cache.get(editorId + "_" + adnId);
            }
            if (record != null) {
                return record;
            } else {
                record = store.query(editorId, adnId);
                if (record != null) {
                    if (cache != null) {
                        cache.put(record.getCacheKey(), record);
                    }
                    return record;
                }
            }
        }
        return null;
    }

    public void put(AdnLoadFailRecord adnLoadFailRecord) {
        if (store != null) {
            if (cache != null) {
                cache.put(adnLoadFailRecord.getCacheKey(), adnLoadFailRecord);
            }
            store.update(adnLoadFailRecord);
        }
    }

    /**
     * Holder idiom: instance is built when this class is first initialized, which the JVM does
     * once and thread-safely, so getInstance needs no locking.
     */
    public static class SingletonHolder {
        private static AdnLoadFailCache instance = new AdnLoadFailCache();

        public static AdnLoadFailCache getInstance() {
            return instance;
        }
    }
}
