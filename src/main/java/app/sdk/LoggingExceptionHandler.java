/*
 * Coroutine exception handler that ignores cancellation and, for any other uncaught failure, logs
 * a fixed decoded message through EmptyRegistry. The message does not include the throwable.
 */
package app.sdk;

import java.util.concurrent.CancellationException;

import app.holder.EmptyRegistry;
import app.text.Strings;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * The caller supplies the context key.
     */
    public LoggingExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        // Cancellation is the normal way a coroutine stops, so it is not logged.
        if (!(throwable instanceof CancellationException)) {
            EmptyRegistry.INSTANCE.log(Strings.decode(new byte[]{}));
            // The result is thrown away.
            Strings.decode(new byte[]{});
        }
    }
}
