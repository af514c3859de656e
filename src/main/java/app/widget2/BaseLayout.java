/*
 * Abstract frame layout whose subclasses must implement update; it is built with a null context.
 */
package app.widget2;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseLayout extends FrameLayout {
    public abstract void update();

    protected BaseLayout() {
        super((Context) null);
    }
}
