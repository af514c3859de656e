/*
 * Coroutine exception handler with an empty handleException: an uncaught exception in a coroutine
 * whose context holds it ends there, unlogged and not rethrown.
 */
package app.coroutine2;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class SilentErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
    }

    public SilentErrorHandler(CoroutineContext.Key key) {
        super(key);
    }
}
