/*
 * Pairs a key and a label with a list of items, and keeps one shared static set of entries. Both
 * getters first ask CrashLogger whether the class or the instance is disabled and return null if
 * so. Any Throwable raised while reading is logged through CrashLogger and also becomes null, so
 * callers must handle null.
 */
package GARBENOR;

import crash.CrashLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class RegistryEntry {
    /**
     * The copy-on-write set lets readers iterate while others add entries, but every write copies
     * the whole backing array.
     */
    public static final CopyOnWriteArraySet registry = new CopyOnWriteArraySet<>();
    public final String key;
    public final List items;
    public final String label;

    public RegistryEntry(String key, String label, List items) {
        this.key = key;
        this.label = label;
        this.items = items;
    }

    public static final CopyOnWriteArraySet getRegistry() {
        if (CrashLogger.isDisabled(RegistryEntry.class)) {
            return null;
        } else {
            try {
                return RegistryEntry.registry;
            } catch (final Throwable e) {
                CrashLogger.logError(RegistryEntry.class, e);
                return null;
            }
        }
    }

    public final String getKey() {
        if (CrashLogger.isDisabled(this)) {
            return null;
        } else {
            try {
                return this.key;
            } catch (final Throwable e) {
                CrashLogger.logError(this, e);
                return null;
            }
        }
    }
}
