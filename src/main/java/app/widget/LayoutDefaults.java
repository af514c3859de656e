/*
 * Holds one shared LayoutType constant, built once at class load.
 */
package app.widget;

import app.coroutines.LayoutType;

public abstract class LayoutDefaults {

  public static final LayoutType DEFAULT = new LayoutType(0x05, null, 6);

}
