/*
 * Once placed in a coroutine context, it receives uncaught exceptions in place of global handling.
 */
package app.eltario;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * CoroutineExceptionHandler that swallows exceptions silently.
 */
public final class CrashGuardHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
    }

    /**
     * The key becomes this element's context key.
     */
    public CrashGuardHandler(CoroutineContext.Key key) {
        super(key);
    }
}
