package app.loader;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class RequestCounter {
    public static final AtomicInteger count;

    /** The counter the detail page reads at each call it traces. */
    public static final AtomicInteger sequence;

    static {
        new CopyOnWriteArrayList<>();
        new CopyOnWriteArrayList<>();
        count = new AtomicInteger(0);
        sequence = count;
    }
}
