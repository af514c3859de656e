/*
 * Adapts the callback-based SDK to coroutines by resuming the waiting continuation with whatever
 * Result the SDK delivers.
 */
package app.sdk;

import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

import kotlinx.coroutines.CancellableContinuation;

public final class ContinuationCallback<T> implements Callback<T> {
    public final CancellableContinuation continuation;

    public ContinuationCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    /**
     * A continuation can be resumed only once, so the SDK must call this once per request.
     */
    @Override
    public final void result(Result<T> result) {
        this.continuation.resumeWith(result); // a success's boxed Result is the value itself
    }
}
