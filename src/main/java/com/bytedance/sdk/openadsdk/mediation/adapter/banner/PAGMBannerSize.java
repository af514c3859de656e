/*
 * Holds a banner width and height together with a mapping model that tells how the size was
 * chosen; the model defaults to DEFAULT_PENETRATE. The second constructor copies another size's
 * dimensions under a new model, which is how PAGMBannerUtils.mappingSize tags its results.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.banner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PAGMBannerSize {

    public enum MappingModel {
        DEFAULT_PENETRATE,
        PRECISE,
        ADAPTIVE
    }

    private int width;
    private int height;
    private MappingModel mappingModel = MappingModel.DEFAULT_PENETRATE;

    public PAGMBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public PAGMBannerSize(@NonNull PAGMBannerSize pagmBannerSize, @NonNull MappingModel mappingModel) {
        this.width = pagmBannerSize.getWidth();
        this.height = pagmBannerSize.getHeight();
        this.mappingModel = mappingModel;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Two sizes are equal when their width and height match and the mapping model is ignored, so a
     * PRECISE 320x50 equals a DEFAULT_PENETRATE 320x50.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj != null && (obj instanceof  PAGMBannerSize)) {
            if (this.width == ((PAGMBannerSize) obj).width && this.height == ((PAGMBannerSize) obj).height) {
                return true;
            }
        }
        return false;
    }

    public MappingModel getMappingModel() {
        return mappingModel;
    }
}
