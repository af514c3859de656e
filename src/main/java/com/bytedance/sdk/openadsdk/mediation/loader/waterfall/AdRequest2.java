package com.bytedance.sdk.openadsdk.mediation.loader.waterfall;

/** One ad request of the app to a mediation slot (its slot id and ad type); members as callers come in. */
public class AdRequest2 {
}
