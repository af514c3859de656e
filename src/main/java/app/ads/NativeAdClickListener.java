/*
 * Handles taps on a rendered native ad by asking the renderer to inflate the same ad again with
 * the expanded flag flipped.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

import ad.scene.HelpLayoutView;

public final class NativeAdClickListener implements View.OnClickListener {
    public final NativeAdRenderer owner;
    public final HelpLayoutView layoutView;
    public final NativeAd nativeAd;
    public final boolean expanded;

    public NativeAdClickListener(NativeAdRenderer owner, HelpLayoutView layoutView, NativeAd nativeAd, boolean expanded) {
        this.owner = owner;
        this.layoutView = layoutView;
        this.nativeAd = nativeAd;
        this.expanded = expanded;
    }

    @Override
    public final void onClick(View v) {
        // expanded is final, so this listener always asks for the opposite of the state it was
        // built with.
        owner.inflateNativeAd(layoutView, nativeAd, !expanded);
    }
}
