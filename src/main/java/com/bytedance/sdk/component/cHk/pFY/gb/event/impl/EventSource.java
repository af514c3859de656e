/*
 * Store that loads event payloads by key and reports its sequence range.
 */
package com.bytedance.sdk.component.cHk.pFY.gb.event.impl;

import org.json.JSONObject;

public interface EventSource {
    JSONObject loadEvent(String localId);
    long getMaxSeq();
    long getMinSeq();
}
