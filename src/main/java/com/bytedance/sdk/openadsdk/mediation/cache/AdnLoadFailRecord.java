/*
 * Collects load failures for a slot, or for one network within that slot. Both cases share one
 * cache key scheme.
 */
package com.bytedance.sdk.openadsdk.mediation.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The load failures of a slot (editor id), or of one network (adn id) in it, for the fail back-off. */
public class AdnLoadFailRecord {
    private final String editorId;
    private final String adnId;
    private final List<AdnLoadFailItem> items = new ArrayList<>();
    private final Map<String, Object> values = new HashMap<>();

    public AdnLoadFailRecord(String editorId, String adnId) {
        this.editorId = editorId;
        this.adnId = adnId;
    }

    public String getEditorId() {
        return editorId;
    }

    public String getAdnId() {
        return adnId;
    }

    public boolean hasAdnId() {
        return !TextUtils.isEmpty(adnId);
    }

    /**
     * Editor id "e1" with adn id "a2" gives "e1_a2". A null or empty adn id gives just "e1", so a
     * slot-wide record and a per-network record never share a key.
     */
    public String getCacheKey() {
        return hasAdnId() ? editorId + "_" + adnId : editorId;
    }

    /**
     * Returns the live list, so callers add failures to it directly.
     */
    public List<AdnLoadFailItem> getItems() {
        return items;
    }

    public void putValue(String key, Object value) {
        values.put(key, value);
    }
}
