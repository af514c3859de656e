package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/** Stand-in for ByteDance AppLog's instance: a device id made locally, events kept in memory. */
public class IAppLogInstance {
    private String did;
    public final List<String> events = new ArrayList<>();
    private final List<IDataObserver> observers = new ArrayList<>();

    public void init(Context context, InitConfig config) {
        did = UUID.randomUUID().toString();
    }

    public void addDataObserver(IDataObserver observer) {
        observers.add(observer);
        if (did != null) {
            observer.onIdLoaded(did, "", "");
        }
    }

    public String getDid() {
        return did;
    }

    /**
     * Keeps only the event name and drops params, whereas AppLog reports events to its server.
     */
    public void onEventV3(String event, JSONObject params) {
        events.add(event);
    }

    private String userUniqueId;

    public void setUserUniqueID(String id) {
        userUniqueId = id;
    }
}
