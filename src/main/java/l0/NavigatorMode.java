/*
 * BaseNavigator subclass that only forwards its int argument to the parent constructor.
 */
package l0;

import app.drama.BaseNavigator;

public final class NavigatorMode extends BaseNavigator {
    public NavigatorMode(int i) {
        super(i);
    }
}
