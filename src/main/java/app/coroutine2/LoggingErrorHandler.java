/*
 * Coroutine exception handler whose handleException returns normally without rethrowing, so a
 * failure reaching it goes no further; Objects.toString accepts a null throwable.
 */
package app.coroutine2;

import java.util.Objects;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import app.text.Strings;

public final class LoggingErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override
    public final void handleException(CoroutineContext context, Throwable th) {
        Strings.decode(new byte[0]);
        Strings.decode(new byte[0]);
        Objects.toString(th);
    }

    /**
     * The key becomes this element's key within a coroutine context.
     */
    public LoggingErrorHandler(CoroutineContext.Key key) {
        super(key);
    }
}
