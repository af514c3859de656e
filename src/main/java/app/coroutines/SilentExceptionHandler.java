/*
 * Supplies a coroutine context element that handles uncaught exceptions by doing nothing with
 * them.
 */
package app.coroutines;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class SilentExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
    }

    /**
     * The caller chooses the context key under which this element is stored.
     */
    public SilentExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }
}
