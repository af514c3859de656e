/*
 * Coroutine exception handler whose handleException only touches the registry singleton and does
 * nothing with the context or the throwable, so failures passed to it go no further.
 */
package app.drama.player2;

import app.holder.EmptyRegistry;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class NullExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public NullExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        EmptyRegistry.INSTANCE.getClass();
    }
}
