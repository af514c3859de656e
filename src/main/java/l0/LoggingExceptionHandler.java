/*
 * Coroutine context element registered under the key it is given. It receives uncaught coroutine
 * exceptions and takes no action on them.
 */
package l0;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
    }

    public LoggingExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }
}
