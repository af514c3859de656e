/*
 * Contract for one logged event: its JSON payload, channel, type, priority, status, timestamp,
 * sequence, local ID and source, with setters for timestamp, sequence and storage ID.
 */
package com.bytedance.sdk.component.cHk.pFY.gb.event;

import com.bytedance.sdk.component.cHk.pFY.gb.event.impl.EventSource;

import org.json.JSONObject;

public interface EventData {
    JSONObject getEvent();

    int getChannel();

    long getTimestamp();

    String getLocalId();

    void setDbId(long dbId);

    String toJsonString();

    EventSource getSource();

    void setTimestamp(long timestamp);

    byte getType();

    long getSeq();

    byte getPriority();

    byte getStatus();

    void setSeq(long seq);
}
