package com.bytedance.sdk.openadsdk.mediation.adinfo2;

/** A network's stored config; members as callers come in. */
public class AdnConfigHolder {
}
