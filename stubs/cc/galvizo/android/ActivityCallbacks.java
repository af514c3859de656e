// Stands in for the GalviZo ad SDK's ActivityCallbacks (not in the repo): the Application lifecycle callbacks.
package cc.galvizo.android;

import android.app.Application;

public interface ActivityCallbacks extends Application.ActivityLifecycleCallbacks {
}
