/*
 * EventData BaseMemory subclass whose constructor only forwards its cache config and signal queue,
 * labelled "Other", to the parent constructor.
 */
package com.bytedance.sdk.component.cHk.pFY.gb.gb.memory;

import com.bytedance.sdk.component.cHk.pFY.gb.event.EventData;
import com.bytedance.sdk.component.cHk.pFY.gb.event.config.CacheConfig;

import java.util.Queue;

/**
 * Stores other event caches.
 */
public class OtherMemory extends BaseMemory<EventData> {

    public OtherMemory(CacheConfig cacheConfig, Queue<String> signals) {
        super(cacheConfig, signals,"Other");
    }
}
