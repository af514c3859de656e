package com.bytedance.sdk.openadsdk.mediation.adinfo2;

/** A network's (adn) config of a slot; members as callers come in. */
public class AdnConfig {
}
