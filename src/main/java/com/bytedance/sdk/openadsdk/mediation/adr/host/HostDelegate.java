/*
 * Host-app callbacks for the app name, a value looked up by key, and the current Activity.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.host;

import android.app.Activity;

public interface HostDelegate {

    String getAppName();

    String getValue(String str);

    Activity getActivity();
}
