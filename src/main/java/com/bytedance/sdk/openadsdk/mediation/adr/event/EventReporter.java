/*
 * Singleton EventSink that forwards each report to the sink currently set in ServiceLocator. When
 * no sink is set, the event is dropped without notice.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.event;

import com.bytedance.sdk.openadsdk.mediation.adr.utils.ServiceLocator;

import org.json.JSONObject;

public class EventReporter implements EventSink {

    private static volatile EventReporter instance;

    public static EventReporter getInstance() {

        if (instance == null) {//双重锁定
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    private EventReporter() {
    }

    @Override
    public void report(String str, JSONObject obj) {
        // Read once into a local, so a sink cleared between the null check and the call cannot be
        // dereferenced as null.
        EventSink eventSink = ServiceLocator.eventSink;
        if (eventSink != null) {
            eventSink.report(str, obj);
        }
    }
}
