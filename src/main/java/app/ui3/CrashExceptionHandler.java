/*
 * Coroutine exception handler that, whatever the exception or context, records a decoded string
 * with EmptyRegistry and decodes one more string.
 */
package app.ui3;

import app.holder.EmptyRegistry;
import app.text.Strings;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CrashExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        EmptyRegistry.INSTANCE.record(Strings.decode(new byte[]{}));
        Strings.decode(new byte[]{});
    }

    /**
     * The key is what a coroutine context uses to find this element when it is added to one.
     */
    public CrashExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }
}
