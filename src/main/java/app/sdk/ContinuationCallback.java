package app.sdk;

import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class ContinuationCallback implements Callback {
    public final CancellableContinuationImpl continuation;

    public ContinuationCallback(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void result(Result result) {
        this.continuation.resumeWith(kotlin.Result.constructor_impl(result));
    }
}
