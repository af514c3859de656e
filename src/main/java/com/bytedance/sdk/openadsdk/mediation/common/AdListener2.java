package com.bytedance.sdk.openadsdk.mediation.common;

/** The load listener/adapter handle the loaders pass along; members as callers come in. */
public class AdListener2 {
}
