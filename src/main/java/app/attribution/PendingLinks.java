/*
 * Keeps one static LinkedList shared process-wide; nothing here fills it.
 */
package app.attribution;

import java.util.LinkedList;

public abstract class PendingLinks {
    public static final LinkedList pending = new LinkedList();
}
