/*
 * Concrete event record that holds an event's identity, ordering and routing fields plus its JSON
 * payload. The payload is either kept in memory or fetched on demand from an EventSource through
 * getEvent. That method is synchronized, so concurrent callers never run the fetch at the same
 * time. toJsonString reads the payload through the same getEvent, so serializing a record can
 * trigger the fetch too.
 */
package com.bytedance.sdk.component.cHk.pFY.gb.event.impl;

import android.text.TextUtils;

import com.bytedance.sdk.component.cHk.pFY.gb.event.EventData;

import org.json.JSONObject;

public class EventRecord implements EventData {
    // persistence ID
    private long    dbId;
    private String  localId;
    private byte    status;
    private int     channel;
    private byte    type;
    private long    timestamp;
    private long    seq;
    private byte    priority;
    private String  eventKey;
    private String  genTime;
    protected JSONObject   event;

    private EventSource source;

    private EventRecord(){}

    public EventRecord(String localId, JSONObject event) {
        this.localId=localId;
        this.event=event;
    }

    // loads the event lazily from the source when it is not held in memory
    public synchronized JSONObject getEvent() {
        // A null payload is fetched only when a source exists, and only under the event key. If
        // the load returns null, the next call tries again.
        if (event == null && source != null) {
            event = source.loadEvent(getEventKey());
        }
        return event;
    }

    public String getEventKey() {
        return eventKey;
    }

    @Override
    public int getChannel() {
        return this.channel;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    public String getGenTime() {
        return genTime;
    }

    @Override
    public String getLocalId() {
        return this.localId;
    }

    @Override
    public void setDbId(long dbId) {
        this.dbId=dbId;
    }

    @Override
    public String toJsonString() {
        String json=null;
        // A record with a null or empty local ID serializes to null rather than to an empty
        // object.
        if(!TextUtils.isEmpty(this.localId)){
            JSONObject object=new JSONObject();
            // org.json drops a key whose value is null, so a missing event or genTime is left out.
            // Any exception is swallowed, and the fields added before it are still returned.
            try {
                object.put("localId",localId);
                object.put("event",getEvent());
                object.put("genTime",getGenTime());
                object.put("priority",priority);
                object.put("type",type);
                object.put("channel",channel);
            } catch (Throwable e) {
            }
            json=object.toString();
        }
        return json;
    }

    @Override
    public EventSource getSource() {
        return source;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getSeq() {
        return seq;
    }

    public byte getPriority() {
        return priority;
    }

    public void setPriority(byte priority) {
        this.priority = priority;
    }

    @Override
    public void setSeq(long seq) {
        this.seq=seq;
    }

    public byte getStatus(){
        return this.status;
    }
}
