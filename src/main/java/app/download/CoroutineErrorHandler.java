/*
 * A coroutine exception handler that drops every exception it receives, because handleException
 * has an empty body, so nothing is logged or rethrown.
 */
package app.download;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

// 协程异常处理：异常被直接忽略
public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    /**
     * The caller supplies the context key this element is stored under.
     */
    public CoroutineErrorHandler(CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable e) {

    }
}
