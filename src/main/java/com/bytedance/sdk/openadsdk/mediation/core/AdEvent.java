/*
 * An empty abstract base with no members, which BaseAdConverter.applyVideo takes as a parameter.
 */
package com.bytedance.sdk.openadsdk.mediation.core;

public abstract class AdEvent {
}
