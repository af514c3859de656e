/*
 * Pre-cache loader that keeps a running count of slots: each time a waterfall level loads, that
 * level's slot count is added before the normal level handling runs. Levels are counted only in
 * rising index order, so no level is counted twice.
 */
package com.bytedance.sdk.openadsdk.mediation.precache;

import android.content.Context;

import java.util.List;

public class IndexedPreCacheManager extends PreCacheManager {
    private int cachedCount = 0;
    private int lastIndex = -1;

    public IndexedPreCacheManager(Context context, String poolTag) {
        super(context, poolTag);
    }

    /**
     * Example: loading level 0 with 3 slots and then level 2 with 2 slots gives a count of 5 and a
     * lastIndex of 2, so a later call for level 1 is ignored. lastIndex advances even when the
     * level has no slot list.
     */
    private void countAdsUpTo(int i) {
        if (i > this.lastIndex) {
            this.lastIndex = i;
            if (this.waterfallLevels != null && i < this.waterfallLevels.size()) {
                Integer num = this.waterfallLevels.get(i);
                if (num != null && this.slotsByLevel != null && this.slotsByLevel.containsKey(num)) {
                    List list = this.slotsByLevel.get(num);
                    if (list != null) {
                        this.cachedCount = list.size() + this.cachedCount;
                    }
                }
            }
        }
    }

    public int getCachedCount() {
        return this.cachedCount;
    }

    @Override
    public void onLevelLoaded(int i, boolean success) {
        // Any failure while counting is swallowed, so the base level handling still runs.
        try {
            countAdsUpTo(i);
        } catch (Throwable unused) {
        }
        super.onLevelLoaded(i, success);
    }

    @Override
    public int getLoadType() {
        return 2;
    }
}
