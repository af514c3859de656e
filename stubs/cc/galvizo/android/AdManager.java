// Stands in for the GalviZo ad SDK's AdManager (not in the repo): the shown ad views by key, told of the ad's
// focus, show and pause steps.
package cc.galvizo.android;

import android.view.View;

import java.util.concurrent.ConcurrentHashMap;

public class AdManager {
    public interface ViewListener {
        void onFocusChanged(View view, boolean gainFocus);

        void onMessage(String cmd);

        void onShow();

        void onHide();

        void onPause();

        void onStop();

        void onReset();
    }

    static final AdManager INSTANCE = new AdManager();
    public final ConcurrentHashMap<String, ViewListener> views = new ConcurrentHashMap<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void register(String key, ViewListener listener) {
        views.put(key, listener);
    }

    public void unregister(String key) {
        views.remove(key);
    }
}
