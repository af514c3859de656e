// Stands in for the GalviZo ad SDK's empty AppStateListener (not in the repo).
package cc.galvizo.android;

import android.app.Activity;

public abstract class ActivityLifecycleAdapter implements AppStateListener {
    public void onCreate(Activity activity) {}

    public void onStart(Activity activity) {}

    public void onResume(Activity activity) {}

    public void onPause(Activity activity) {}

    public void onStop(Activity activity) {}

    public void onDestroy(Activity activity) {}

    public void onForeground(Activity activity) {}

    public void onBackground(Activity activity) {}
}
