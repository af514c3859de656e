package v;

import android.app.Application;

public abstract class BaseApplication extends Application {
}
