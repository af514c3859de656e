/*
 * Holds one shared java.util.logging Logger, named "okio.Okio", for this package.
 */
package app.stream;

import java.util.logging.Logger;

public abstract class CallbackDispatcher {
    public static final Logger logger = Logger.getLogger("okio.Okio");
}
