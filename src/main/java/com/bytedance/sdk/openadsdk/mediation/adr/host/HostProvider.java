/*
 * Singleton HostDelegate that forwards each call to the delegate currently set in ServiceLocator.
 * When none is set, the text methods return an empty string and getActivity returns null. Callers
 * may therefore call it before the host registers, but must handle those empty and null results.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.host;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.adr.utils.ServiceLocator;

public class HostProvider implements HostDelegate {

    private static volatile HostProvider instance;

    public static HostProvider getInstance() {

        if (instance == null) {//双重锁定
            synchronized (HostProvider.class) {
                if (instance == null) {
                    instance = new HostProvider();
                }
            }
        }
        return instance;
    }

    private HostProvider() {
    }

    @Override
    public String getAppName() {
        // Read once into a local, so the null check and the call see the same delegate.
        HostDelegate hostDelegate = ServiceLocator.hostDelegate;
        if (hostDelegate != null) {
            return hostDelegate.getAppName();
        } else {
            return "";
        }
    }

    @Override
    public String getValue(String str) {
        HostDelegate hostDelegate = ServiceLocator.hostDelegate;
        if (hostDelegate != null) {
            return hostDelegate.getValue(str);
        } else {
            return "";
        }
    }

    @Override
    public Activity getActivity() {
        HostDelegate hostDelegate = ServiceLocator.hostDelegate;
        if (hostDelegate != null) {
            return hostDelegate.getActivity();
        } else {
            return null;
        }
    }
}
