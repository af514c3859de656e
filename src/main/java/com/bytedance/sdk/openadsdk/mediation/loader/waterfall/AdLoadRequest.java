package com.bytedance.sdk.openadsdk.mediation.loader.waterfall;

import android.os.SystemClock;

/** One network load of a slot request: the request, the network source and the load's state. */
public class AdLoadRequest {
    private final AdRequest2 adRequest;
    private final AdContext adContext;
    private final long startTime = SystemClock.elapsedRealtime();
    private int index;
    private int source;
    private BidInfo bidInfo;
    private Runnable timeoutTask;
    // true while the caller waits for this load; a timeout clears it, a later fill is only cached
    private volatile boolean done = true;

    public AdLoadRequest(AdRequest2 adRequest, AdContext adContext) {
        this.adRequest = adRequest;
        this.adContext = adContext;
    }

    public AdRequest2 getAdRequest() {
        return adRequest;
    }

    public AdContext getAdContext() {
        return adContext;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getIndex() {
        return index;
    }

    /** 1: cached load of the first item of a bid group, 2: of another item. */
    public int getSource() {
        return source;
    }

    public AdLoadRequest setCacheType(int source) {
        this.source = source;
        return this;
    }

    public BidInfo getBidInfo() {
        return bidInfo;
    }

    public BidInfo getBidResult() {
        return bidInfo;
    }

    public Runnable getTimeoutTask() {
        return timeoutTask;
    }

    public void setTimeoutTask(Runnable timeoutTask) {
        this.timeoutTask = timeoutTask;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
