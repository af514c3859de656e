/*
 * A Handler that forwards messages to a callback held only through a WeakReference, so queued
 * messages do not keep the callback reachable; once the callback has been collected, messages are
 * dropped.
 */
package com.bytedance.sdk.openadsdk.mediation.gb.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakMessageHandler extends Handler {

    private final WeakReference<MessageCallback> callbackRef;

    public WeakMessageHandler(Looper looper, MessageCallback messageCallback) {
        super(looper);
        callbackRef = new WeakReference(messageCallback);
    }

    @Override
    public void handleMessage(Message message) {
        MessageCallback messageCallback = callbackRef.get();
        // A null message is ignored, and so is any message that arrives after the callback has
        // been collected.
        if (!(messageCallback == null || message == null)) {
            messageCallback.onMessage(message);
        }
    }

    public interface MessageCallback {
        void onMessage(Message message);
    }
}
