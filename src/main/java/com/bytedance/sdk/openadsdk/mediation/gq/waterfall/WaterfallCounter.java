/*
 * Tracks the progress of a multi-level ad waterfall with separate counters: remaining waterfall
 * slots, pending registered ids, per-id counts and an extra count. setPendingIds registers ids as
 * unfinished, and markFinished lowers the pending count once per id. resetWaterfallCount derives
 * the waterfall count from three slot lists, minus skipped slots and slots whose id
 * decrementWaterfall has recorded. isIdle becomes true once both the pending and waterfall counts
 * reach zero. Most writers lock on this instance, and reset clears everything except the extra
 * count and the seen event ids.
 */
package com.bytedance.sdk.openadsdk.mediation.gq.waterfall;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.utils.ListUtils;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdSlotConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class WaterfallCounter {
    /**
     * An id missing from this map reads as -1 in getCount and is left unchanged by recordResult.
     */
    private final Map<Integer, AtomicInteger> perIdCounts = new HashMap();

    private final AtomicInteger pendingCount = new AtomicInteger();
    private final AtomicBoolean enabled = new AtomicBoolean(false);
    private final AtomicInteger remainingWaterfall = new AtomicInteger();
    public final Map<Integer, Boolean> statusMap = new HashMap();
    private final List<Integer> pendingIds = new ArrayList<>();
    private final AtomicInteger extraCount = new AtomicInteger();
    /**
     * Holds event ids passed to decrementWaterfall; resetWaterfallCount also subtracts any slot
     * whose slot id matches one of them.
     */
    private final List<String> excludedKeys = new CopyOnWriteArrayList<>();
    /**
     * Holds event ids passed to recordResult so that repeats are ignored; every call appends, so
     * repeats are stored again.
     */
    private final List<String> seenIds = new CopyOnWriteArrayList<>();
    private final AtomicBoolean ready = new AtomicBoolean(false);

    public boolean isIdle() {
        return getPendingCount() == 0 && getWaterfallCount() == 0;
    }

    public int getExtraCount() {
        return extraCount.get();
    }

    public void setReady(boolean ready) {
        this.ready.set(ready);
    }

    public int getCount(int id) {
        AtomicInteger count = perIdCounts.get(id);
        return count != null ? count.get() : -1;
    }

    public int getPendingCount() {
        // Reads under the same lock as updatePending and markFinished, so it waits for a recount
        // or state change in progress to complete.
        synchronized (this) {
            return pendingCount.get();
        }
    }

    public void setWaterfallCount(int count) {
        remainingWaterfall.set(count);
    }

    public void setExtraCount(int count) {
        extraCount.set(count);
    }

    public boolean isEnabled() {
        return enabled.get();
    }

    /**
     * 重新计算剩余瀑布数量,多层瀑布
     */
    public void resetWaterfallCount(List<AdSlotConfig> levelOne, List<AdSlotConfig> levelTwo, List<AdSlotConfig> levelThree) {
        // A null or empty first level leaves the current count unchanged, even when the other
        // levels have slots.
        if (levelOne == null || levelOne.size() == 0) {
            return;
        }

        synchronized (this) {
            int totalWaterfalls = levelOne.size();

            if (levelTwo != null) {
                totalWaterfalls += levelTwo.size();
            }

            if (levelThree != null) {
                totalWaterfalls += levelThree.size();
            }

            // Only level one checks isSkipped, so a level-one slot that is both skipped and
            // excluded lowers the total by two. Example: three level-one slots with one skipped,
            // plus two level-two slots with one excluded, gives 5 - 1 - 1 = 3.
            for (AdSlotConfig adSlot : levelOne) {
                if (adSlot.isSkipped()) {
                    totalWaterfalls--;
                }

                // The break keeps a slot from being subtracted again when its id appears more than
                // once in the excluded list.
                for (String excluded : excludedKeys) {
                    if (!TextUtils.isEmpty(excluded) && excluded.equals(adSlot.getSlotId())) {
                        totalWaterfalls--;
                        break;
                    }
                }
            }

            if (!ListUtils.isEmpty(levelTwo)) {
                for (AdSlotConfig adSlot : levelTwo) {
                    for (String excluded : excludedKeys) {
                        if (!TextUtils.isEmpty(excluded) && adSlot != null && excluded.equals(adSlot.getSlotId())) {
                            totalWaterfalls--;
                            break;
                        }
                    }
                }
            }

            if (!ListUtils.isEmpty(levelThree)) {
                for (AdSlotConfig adSlot : levelThree) {
                    for (String excluded : excludedKeys) {
                        if (!TextUtils.isEmpty(excluded) && adSlot != null && excluded.equals(adSlot.getSlotId())) {
                            totalWaterfalls--;
                            break;
                        }
                    }
                }
            }

            // The count is clamped so the stored value is never negative.
            if (totalWaterfalls < 0) {
                totalWaterfalls = 0;
            }

            remainingWaterfall.set(totalWaterfalls);
        }
    }

    public void setPendingIds(List<Integer> list) {
        if (list != null) {
            // The pending count is set to the list size, so a duplicated id counts twice but has a
            // single status entry; earlier status entries are kept.
            pendingCount.set(list.size());

            for (Integer id : list) {
                statusMap.put(id, Boolean.FALSE);
            }
        }
    }

    public void updatePending(List<Integer> list) {
        if (list != null && list.size() != 0) {
            synchronized (this) {
                AtomicInteger count = new AtomicInteger();

                // The pending count is rebuilt from scratch as the ids in this list that are not
                // marked finished. Ids absent from statusMap count as pending, and a null or empty
                // list changes nothing.
                for (Integer id : list) {
                    Boolean status = statusMap.get(id);

                    if (status != null && status) {
                        continue;
                    }

                    count.incrementAndGet();
                }

                pendingCount.set(count.get());
            }
        }
    }

    public boolean isFinished(int id) {
        return statusMap.get(id) != null && Boolean.TRUE.equals(statusMap.get(id));
    }

    public void markFinished(int id, boolean finished) {
        synchronized (this) {
            Boolean status = statusMap.get(id);

            // Only a registered, still-unfinished id changes state, so each id lowers the pending
            // count at most once. Passing false keeps the id unfinished.
            if (status == null || status) {
                // 未登记或该状态之前已经触发完成，无需对完成数量处理
                return;
            }
            statusMap.put(id, finished);

            if (finished) {
                pendingCount.decrementAndGet();
            }
        }
    }

    public void addPendingId(int adnId) {
        pendingIds.add(adnId);
    }

    public void setEnabled(boolean enabledFlag) {
        enabled.set(enabledFlag);
    }

    public void setCount(int id, int count) {
        perIdCounts.put(id, new AtomicInteger(count));
    }

    /**
     * 按事件id去重后，减少对应id的计数
     */
    public void recordResult(int id, String eventId) {
        if (!TextUtils.isEmpty(eventId)) {
            // The duplicate check runs before the add, so only the first call with a given event
            // id decrements. An empty event id always decrements.
            boolean exists = seenIds.contains(eventId);
            seenIds.add(eventId);

            if (exists) {
                // 如果事件ID已经存在，就不进行处理
                return;
            }
        }
        AtomicInteger count = perIdCounts.get(id);
        // The count stops at zero and never goes negative.
        if (count != null && count.get() != 0) {
            count.decrementAndGet();
        }
    }

    public void decrementWaterfall(String eventId) {
        synchronized (this) {
            if (!TextUtils.isEmpty(eventId)) {
                // Recording the event id here also makes a later resetWaterfallCount subtract any
                // slot with that id.
                boolean exists = excludedKeys.contains(eventId);
                excludedKeys.add(eventId);

                if (exists) {
                    // 如果事件ID已经存在，就不进行处理
                    return;
                }
            }
            if (remainingWaterfall.get() != 0) {
                remainingWaterfall.decrementAndGet();

            } else {
                Logger2.warn("PAGMediationSDK", "decrementTotalWaterfall--waterfall Number-one---- No longer need to be reduced, otherwise it will become -1");
            }
        }
    }

    public void decrementExtra() {
        synchronized (this) {

            // The extra count is guarded the same way as the waterfall count, so it never drops
            // below zero.
            if (extraCount.get() != 0) {
                extraCount.decrementAndGet();
            }
        }
    }

    public int getWaterfallCount() {
        synchronized (this) {
            return remainingWaterfall.get();
        }
    }

    public boolean isReady() {
        return ready.get();
    }

    /**
     * extraCount and seenIds are left as they are, so an event id that recordResult saw before
     * reset is still ignored afterwards.
     */
    public void reset() {
        remainingWaterfall.set(0);
        pendingCount.set(0);
        statusMap.clear();
        perIdCounts.clear();
        enabled.set(false);
        excludedKeys.clear();
        pendingIds.clear();
        ready.set(false);
    }
}
