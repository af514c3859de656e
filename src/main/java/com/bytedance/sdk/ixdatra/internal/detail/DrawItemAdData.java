package com.bytedance.sdk.ixdatra.internal.detail;

import android.view.View;

import com.bytedance.sdk.ixdatra.api.IxdaTra;

/** A draw-ad page placed after an episode; the host's draw-ad provider made its view. */
public class DrawItemAdData extends DrawItemData {
    public final IxdaTra ixdaTra;
    public final int episodeIndex;
    public final View adView;

    public DrawItemAdData(IxdaTra ixdaTra, int episodeIndex, View adView) {
        this.ixdaTra = ixdaTra;
        this.episodeIndex = episodeIndex;
        this.adView = adView;
    }
}
