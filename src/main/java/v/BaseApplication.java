package v;

import android.app.Application;

import app.core.AppUtils;

public abstract class BaseApplication extends Application {
    /** The hub holds the application from the start, before the subclass sets anything up. */
    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
    }
}
