/*
 * Builds a small ad-logo badge: an ImageView showing a drawable resource, placed inside a
 * RelativeLayout with a 38 by 13 dp layout size. It returns null for a null context or when any
 * step of building the view throws.
 */
package cc.galvizo.android;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import fenteren.surgenc.advanndin.R;

public abstract class AdLogoView {
    public static View createLogoView(Context context) {
        if (context == null) {
            return null;
        }
        try {
            Context appContext = context.getApplicationContext();
            ImageView logoIcon = new ImageView(appContext);
            logoIcon.setImageResource(R.drawable.bd_ic_white_ad_logo);
            RelativeLayout container = new RelativeLayout(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(appContext, 38.0f), DensityUtil.dpToPx(appContext, 13.0f));
            container.addView(logoIcon, params);
            return container;
        } catch (Throwable th) {
            Logger.d(th);
            return null;
        }
    }
}
