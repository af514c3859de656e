// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.nativeAd.PAGViewBinder: the native ad's container and its dislike view.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;
import android.view.ViewGroup;

public class PAGViewBinder {
    public final ViewGroup containerViewGroup;
    public final View dislikeView;

    private PAGViewBinder(Builder b) {
        containerViewGroup = b.container;
        dislikeView = b.dislikeView;
    }

    public static class Builder {
        private final ViewGroup container;
        private View dislikeView;

        public Builder(ViewGroup container) { this.container = container; }

        public Builder dislikeView(View view) { this.dislikeView = view; return this; }

        public PAGViewBinder build() { return new PAGViewBinder(this); }
    }
}
