/*
 * Static state shared across the app, with no methods to manage it.
 */
package app.core;

import java.util.ArrayList;

public abstract class ModuleRegistry {

    /**
     * A raw list with no element type, shared by every caller and not synchronized.
     */
    public static final ArrayList modules = new ArrayList();

    public static boolean loaded;

    public static kotlinx.serialization.modules.PP_2 serializersModule;

}
