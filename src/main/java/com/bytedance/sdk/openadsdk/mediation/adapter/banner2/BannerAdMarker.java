/*
 * Interface with no methods, so any class can implement it.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.banner2;

public interface BannerAdMarker {
}
