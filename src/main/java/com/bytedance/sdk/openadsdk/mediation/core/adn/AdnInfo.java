package com.bytedance.sdk.openadsdk.mediation.core.adn;

/** A network's (adn) info from the init config; members as callers come in. */
public class AdnInfo {
}
