package com.bytedance.applog;

import org.json.JSONObject;

/** Stand-in for ByteDance AppLog's id observer. */
public interface IDataObserver {
    void onIdLoaded(String did, String iid, String ssid);

    void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid, String oldSsid, String newSsid);

    void onRemoteAbConfigGet(boolean changed, JSONObject config);

    void onRemoteConfigGet(boolean changed, JSONObject config);

    void onAbVidsChange(String abVid, String abVer);
}
