/*
 * Coroutine exception handler registered under the supplied context key. On each uncaught
 * coroutine exception it writes one entry through EmptyRegistry.logError; the exception and the
 * context are not read.
 */
package app.ui;

import app.holder.EmptyRegistry;
import app.text.Strings;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionLogger extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public ExceptionLogger(CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        EmptyRegistry.INSTANCE.logError(Strings.decode(new byte[0]));
    }
}
