// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.nativeAd.PAGImageItem: an image asset's URL.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGImageItem {
    private final String imageUrl;

    public PAGImageItem(String imageUrl) { this.imageUrl = imageUrl; }

    public String getImageUrl() { return imageUrl; }
}
