/*
 * Sender contract: sends a list of events as one batch or a single JSON event, returning a Result.
 */
package com.bytedance.sdk.component.cHk.pFY.gb.task;

import com.bytedance.sdk.component.eventlog.client.core.sender.result.Result;

import java.util.List;

import org.json.JSONObject;

public interface BatchProcessor<T> {
    Result sendBatch(List<T> events);
    Result send(JSONObject event);
}
