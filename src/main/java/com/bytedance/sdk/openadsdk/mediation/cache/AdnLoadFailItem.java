/*
 * Holds per-key failure state: a count, a status, a time and a first time. AdnLoadFailCache
 * matches items by key and calls copyFrom to carry this state from a stored item to a newly saved
 * one.
 */
package com.bytedance.sdk.openadsdk.mediation.cache;

public class AdnLoadFailItem {

    public String getKey() {
        return key;
    }

    private String key;
    private int count;
    private int status;
    private long time;
    private long firstTime;
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTime(long time) {
        this.time = time;
    }
    /**
     * Overwrites all five fields, key included, with the other item's values; in AdnLoadFailCache
     * the source item always has the same key, so the key does not change there.
     */
    public void copyFrom(AdnLoadFailItem item) {
        this.count = item.getCount();
        this.time = item.getTime();
        this.key = item.getKey();
        this.firstTime = item.getFirstTime();
        this.status = item.getStatus();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getFirstTime() {
        return firstTime;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }
}
