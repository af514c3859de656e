// Stand-in for the Vungle (Liftoff) SDK's com.vungle.ads.internal.ui.view.MediaView: the native ad's media area, blank here.
package com.vungle.ads.internal.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {
    public MediaView(Context context) {
        super(context);
    }
}
