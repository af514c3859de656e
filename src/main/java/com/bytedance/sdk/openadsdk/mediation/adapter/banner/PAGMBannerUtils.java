/*
 * Picks the banner size to request from a network, given the requested size, the sizes the network
 * supports and the server parameters. PAGMBannerCollection bundles the supported sizes with a flag
 * for whether adaptive banners are possible. mappingSize reads match_pattern to choose between
 * exact matching, a nearest fit within bounds, or passing the requested size through. It tags its
 * result with the matching MappingModel, and a null return means no usable size was found.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.banner;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class PAGMBannerUtils {

    public static class PAGMBannerCollection {
        private final List<PAGMBannerSize> sizes;
        private final boolean adaptive;
        public PAGMBannerCollection(@NonNull List<PAGMBannerSize> fullSizes) {
            this.adaptive = false;
            this.sizes = fullSizes;
        }
        public PAGMBannerCollection(@NonNull List<PAGMBannerSize> fullSizes, boolean isAdaptive) {
            this.adaptive = isAdaptive;
            this.sizes = fullSizes;
        }
    }

    @Nullable
    public static PAGMBannerSize mappingSize(@NonNull Bundle serverParameters, @NonNull PAGMBannerSize paradigm, @NonNull PAGMBannerCollection fullSizes) {
        // Null inputs yield null even though the parameters are annotated non-null.
        if (paradigm == null || fullSizes == null) return null;
        int matchPattern = 0;
        if (serverParameters.containsKey("match_pattern")) {
            try {
                matchPattern = Integer.parseInt(serverParameters.getString("match_pattern", "0"));
            } catch (Throwable throwable) {
                matchPattern = 0;
            }
            // A missing, unparsable or out-of-range match_pattern falls back to 0, which means
            // exact matching.
            if (matchPattern < 0 || matchPattern > 2) matchPattern = 0;
        }
        //must exist, and same size
        if (matchPattern == 0) {
            if (fullSizes.sizes != null && !fullSizes.sizes.isEmpty()) {
                for (PAGMBannerSize bannerSize : fullSizes.sizes) {
                    // Only an exact width and height count; if none matches, or the list is null
                    // or empty, control falls through to the final return null.
                    if (paradigm.getWidth() == bannerSize.getWidth() && paradigm.getHeight() == bannerSize.getHeight()) {
                        return new PAGMBannerSize(paradigm, PAGMBannerSize.MappingModel.PRECISE);
                    }
                }
            }
        } else if (matchPattern == 1) {
            try {
                int selfAdaption = Integer.parseInt(serverParameters.getString("self_adaption", "0"));
                // Adaptive wins only when self_adaption parses to 1 and the collection was built
                // as adaptive; an unparsable value is ignored and nearest-fit matching follows.
                if (selfAdaption == 1 && fullSizes.adaptive) {
                    return new PAGMBannerSize(paradigm, PAGMBannerSize.MappingModel.ADAPTIVE);
                }
            } catch (Throwable ignored) {}
            if (fullSizes.sizes == null || fullSizes.sizes.isEmpty()) return null;

            float defaultWidthMultiple = 0.5f;
            float defaultHeightMultiple = 0.7f;
            float wm = defaultWidthMultiple;
            float hm;
            // a parsed width multiple is kept even when the height multiple fails to parse
            try {
                wm = Float.parseFloat(serverParameters.getString("min_width_multiple", "0.5"));
                hm = Float.parseFloat(serverParameters.getString("min_height_multiple", "0.7"));
            } catch (Throwable ignored) {
                hm = 0.7f;
            }
            // Multiples must lie strictly between 0 and 1, so a value of 0, 1 or below 0 reverts
            // to 0.5 for width or 0.7 for height.
            defaultWidthMultiple = (wm <= 0 || wm >= 1) ? 0.5f : wm;
            defaultHeightMultiple = (hm <= 0 || hm >= 1) ? 0.7f : hm;
            float minWidth = paradigm.getWidth() * defaultWidthMultiple;
            float minHeight = paradigm.getHeight() * defaultHeightMultiple;
            float maxWidth = paradigm.getWidth();
            float maxHeight = paradigm.getHeight();
            PAGMBannerSize target = null;
            int distance = -1;
            // Example with the default multiples and a requested 320x50: candidates must be 160 to
            // 320 wide and 35 to 50 high. 300x50 (area 15000) and 320x50 (area 16000) both fit,
            // and 320x50 wins with distance 0 from 16000, while 300x250 is too tall.
            int proximateArea = paradigm.getWidth() * paradigm.getHeight();
            for (PAGMBannerSize bannerSize : fullSizes.sizes) {
                if (bannerSize.getWidth() >= minWidth && bannerSize.getWidth() <= maxWidth && bannerSize.getHeight() >= minHeight && bannerSize.getHeight() <= maxHeight) {
                    int area = bannerSize.getWidth() * bannerSize.getHeight();
                    if (distance == -1) {
                        //find, first time init
                        distance = Math.abs(area - proximateArea);
                        target = bannerSize;
                    } else {
                        int calculate = area - proximateArea;
                        // Strict less-than keeps the earlier size when two sizes are equally
                        // distant.
                        if (Math.abs(calculate) < distance) {
                            distance = Math.abs(calculate);
                            target = bannerSize;
                        }
                    }
                }
            }
            if (target == null) return null;
            // The result carries the chosen supported size's dimensions, not the requested ones.
            return new PAGMBannerSize(target, PAGMBannerSize.MappingModel.PRECISE);
        } else {
            //penetrate way
            return new PAGMBannerSize(paradigm, PAGMBannerSize.MappingModel.DEFAULT_PENETRATE);
        }
        return null;
    }
}
