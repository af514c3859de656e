package com.bytedance.sdk.openadsdk.mediation.adr.utils;

import com.bytedance.sdk.openadsdk.mediation.adr.config.ConfigSource;
import com.bytedance.sdk.openadsdk.mediation.adr.event.EventSink;
import com.bytedance.sdk.openadsdk.mediation.adr.host.HostDelegate;

/** The host's services that the ad review is given: its config, its event sink and the app. */
public final class ServiceLocator {
    public static volatile ConfigSource configSource;
    public static volatile EventSink eventSink;
    public static volatile HostDelegate hostDelegate;
}
