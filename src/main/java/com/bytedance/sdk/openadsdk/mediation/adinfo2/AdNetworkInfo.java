package com.bytedance.sdk.openadsdk.mediation.adinfo2;

/** A network source's load info (its error); members as callers come in. */
public class AdNetworkInfo {
}
