// Stand-in for Google Mobile Ads' com.google.android.gms.ads.BaseAdView: the banner view base; no response (nothing loads).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    protected BaseAdView(Context context) {
        super(context);
    }

    public ResponseInfo getResponseInfo() { return null; }
}
