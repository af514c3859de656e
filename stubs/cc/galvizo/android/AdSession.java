// Stands in for the GalviZo ad SDK's AdSession (not in the repo): the shown ad's context.
package cc.galvizo.android;

import android.content.Context;

public class AdSession {
    public final Context context;

    public AdSession(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
