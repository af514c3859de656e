package com.bytedance.sdk.openadsdk.mediation.adn;

/** Base of a network's ad loader; members as callers come in. */
public abstract class AdLoaderBase {
}
