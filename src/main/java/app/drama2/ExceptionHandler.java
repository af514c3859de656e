/*
 * Coroutine exception handler registered under the key passed to its constructor; handleException
 * has an empty body, so every exception it receives is dropped.
 */
package app.drama2;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * 异常捕获器, 忽略协程内抛出的异常.
 */
public final class ExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public ExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
    }
}
