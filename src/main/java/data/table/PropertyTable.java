/*
 * Mutable holder pairing a name with an untyped HashMap of entries.
 */
package data.table;

import java.util.HashMap;

public final class PropertyTable {
    public String name;
    public HashMap entries;
}
