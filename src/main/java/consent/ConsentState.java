package consent;

import java.util.concurrent.atomic.AtomicBoolean;

// Process-wide consent flags shared across the app.
public abstract class ConsentState {

    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final AtomicBoolean requested = new AtomicBoolean(false);
}
