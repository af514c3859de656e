package com.bytedance.sdk.openadsdk.mediation.stats.event;

/** An event of the SDK's log upload; members as callers come in. */
public class LogEvent {
}
