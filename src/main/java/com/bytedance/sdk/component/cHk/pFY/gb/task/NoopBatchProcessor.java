/*
 * BatchProcessor that sends nothing. Both methods ignore their input and return null, so callers
 * that use it get a null Result.
 */
package com.bytedance.sdk.component.cHk.pFY.gb.task;

import com.bytedance.sdk.component.cHk.pFY.gb.event.EventData;
import com.bytedance.sdk.component.eventlog.client.core.sender.result.Result;

import java.util.List;

import org.json.JSONObject;

public class NoopBatchProcessor implements BatchProcessor<EventData> {


    @Override
    public Result sendBatch(List<EventData> events) {
        return null;
    }

    @Override
    public Result send(JSONObject jsonEvent) {
        return null;
    }
}
