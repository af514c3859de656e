package com.bytedance.sdk.openadsdk.mediation.core;

/** The info of a shown ad view that the converters and wrappers hand out; members as callers come in. */
public class AdViewInfo {
}
