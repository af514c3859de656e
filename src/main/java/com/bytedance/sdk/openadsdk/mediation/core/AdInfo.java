package com.bytedance.sdk.openadsdk.mediation.core;

/** The info of a loaded ad that AdInfoHolder carries; members as callers come in. */
public class AdInfo {
}
