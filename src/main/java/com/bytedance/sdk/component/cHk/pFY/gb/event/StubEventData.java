/*
 * Placeholder event that holds a channel and a type field. Every other accessor returns null or
 * zero, and every setter except setChannel discards its argument.
 */
package com.bytedance.sdk.component.cHk.pFY.gb.event;

import com.bytedance.sdk.component.cHk.pFY.gb.event.impl.EventSource;

import org.json.JSONObject;

public class StubEventData implements EventData {

    private int      channel;
    private byte     type;

    public StubEventData() {}

    @Override
    public JSONObject getEvent() {
        return null;
    }

    /**
     * Returns the value stored by setChannel, unlike getChannel, which always returns 0.
     */
    public int getChannelValue() {
        return channel;
    }

    @Override
    public int getChannel() {
        return 0;
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public String getLocalId() {
        return null;
    }

    @Override
    public void setDbId(long dbId) {
    }

    @Override
    public String toJsonString() {
        return null;
    }

    @Override
    public EventSource getSource() {
        return null;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public void setTimestamp(long timestamp) {

    }

    @Override
    public byte getType() {
        // The type field has no setter here, so this returns 0.
        return type;
    }

    @Override
    public long getSeq() {
        return 0;
    }

    @Override
    public byte getPriority() {
        return 0;
    }

    @Override
    public byte getStatus() {
        return 0;
    }

    @Override
    public void setSeq(long seq) {

    }
}
