package com.bytedance.sdk.openadsdk.mediation.adinfo2;

/** A network adapter's config (class name, app id, key); members as callers come in. */
public class AdapterConfig {
}
