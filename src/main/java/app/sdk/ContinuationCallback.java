package app.sdk;

import j.drama.play.jowosdk.entity.response.InitResponse;
import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

import kotlinx.coroutines.CancellableContinuation;

public final class ContinuationCallback implements Callback<InitResponse> {
    public final CancellableContinuation continuation;

    public ContinuationCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void result(Result<InitResponse> result) {
        this.continuation.resumeWith(result);
    }
}
