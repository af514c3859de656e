/*
 * Exception handler for coroutine contexts that does nothing with a failure; because a handler is
 * present, the exception is neither rethrown nor logged.
 */
package app.eltario;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class NoopErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
    }

    public NoopErrorHandler(CoroutineContext.Key key) {
        super(key);
    }
}
