// Stands in for the GalviZo ad SDK's app state listener (not in the repo): activity steps and app fore/background.
package cc.galvizo.android;

import android.app.Activity;

public interface AppStateListener {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onForeground(Activity activity);

    void onBackground(Activity activity);
}
