package com.bytedance.sdk.openadsdk.mediation.loader.waterfall;

/** The result of one network load of a waterfall (its request, slot and bid); members as callers come in. */
public class AdResultModel {
}
