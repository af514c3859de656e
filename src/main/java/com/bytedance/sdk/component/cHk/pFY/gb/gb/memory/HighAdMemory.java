/*
 * EventData BaseMemory that hands its cache config and signal queue to the parent, named "HighAd".
 */
package com.bytedance.sdk.component.cHk.pFY.gb.gb.memory;

import com.bytedance.sdk.component.cHk.pFY.gb.event.EventData;
import com.bytedance.sdk.component.cHk.pFY.gb.event.config.CacheConfig;

import java.util.Queue;

public class HighAdMemory extends BaseMemory<EventData> {

    public HighAdMemory(CacheConfig cacheConfig, Queue<String> signals) {
        super(cacheConfig, signals,"HighAd");
    }
}
