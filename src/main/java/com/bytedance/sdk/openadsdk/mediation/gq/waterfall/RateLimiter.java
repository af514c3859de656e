/*
 * Process-wide sliding-window limiter: configure sets a request limit and window length, and
 * tryAcquire keeps recent call times in a queue to report whether the limit is already reached.
 * All state is guarded by the class lock, the same lock getInstance uses.
 */
package com.bytedance.sdk.openadsdk.mediation.gq.waterfall;

import java.util.LinkedList;
import java.util.Queue;

public class RateLimiter {
    private final Queue<Long> timestamps = new LinkedList<>();
    private long maxRequests = 0;
    private long windowMillis = 0;
    private static volatile RateLimiter instance;

    private RateLimiter() {
    }

    public static RateLimiter getInstance() {
        if (instance == null) {
            synchronized (RateLimiter.class) {
                if (instance == null) {
                    instance = new RateLimiter();
                }
            }
        }
        return instance;
    }

    /**
     * Recorded times are cleared only when either value changes, so repeating the same settings
     * keeps the current window.
     */
    public void configure(long maxRequests, long windowMillis) {
        synchronized (RateLimiter.class) {
            if (this.maxRequests != maxRequests || this.windowMillis != windowMillis) {
                this.maxRequests = maxRequests;
                this.windowMillis = windowMillis;
                timestamps.clear();
            }
        }
    }

    /**
     * Returns true when the number of requests within the time window has reached the limit.
     */
    public boolean tryAcquire() {
        synchronized (RateLimiter.class) {
            // A zero or negative limit or window turns limiting off: every call returns false and
            // nothing is recorded.
            if (maxRequests <= 0 || windowMillis <= 0) {
                return false;
            }
            long now = System.currentTimeMillis();
            if (timestamps.size() < maxRequests) {
                timestamps.offer(now);
                return false;
            } else {
                while (timestamps.size() > maxRequests) {
                    timestamps.poll();
                }
                long oldest = timestamps.peek();
                long diff = Math.abs(now - oldest);
                if (diff <= windowMillis) {
                    return true;
                } else {
                    timestamps.poll();
                    timestamps.offer(now);
                    return false;
                }
            }
        }
    }
}
