package com.bytedance.sdk.openadsdk.mediation.settings;

/** Marks the config managers that live for the whole SDK run; members as callers come in. */
public interface Lifecycle2 {
}
