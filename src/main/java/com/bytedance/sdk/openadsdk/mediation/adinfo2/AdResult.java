package com.bytedance.sdk.openadsdk.mediation.adinfo2;

/** The outcome of an ad group's load; members as callers come in. */
public class AdResult {
}
