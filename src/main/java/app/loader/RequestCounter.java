package app.loader;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class RequestCounter {
    public static final AtomicInteger count;

    static {
        new CopyOnWriteArrayList<>();
        new CopyOnWriteArrayList<>();
        count = new AtomicInteger(0);
    }
}
