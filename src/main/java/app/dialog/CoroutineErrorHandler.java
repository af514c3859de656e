/*
 * Acts as a coroutine exception handler that, for any uncaught failure, passes a decoded string to
 * EmptyRegistry.record and uses neither the context nor the throwable.
 */
package app.dialog;

import app.holder.EmptyRegistry;
import app.text.Strings;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override
    public void handleException(CoroutineContext coroutineContext, Throwable th) {
        EmptyRegistry.INSTANCE.record(Strings.decode(new byte[]{}));
    }

    public CoroutineErrorHandler(CoroutineContext.Key key) {
        super(key);
    }
}
