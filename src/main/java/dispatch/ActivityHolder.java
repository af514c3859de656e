/*
 * Adapts an OkHttp callback to a ViewDispatcher. onResponse parses the response on the thread that
 * calls it, then posts onSuccess or onError to the delivery executor. onFailure posts onError the
 * same way.
 */
package dispatch;

import app.drama.AdMode;
import app.drama.ExecutorFactory;
import http.ViewDispatcher;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Hands an OkHttp answer to a ViewDispatcher: parsed on the network thread, delivered on the main thread. */
public final class ActivityHolder implements Callback {
    public final AdMode client;
    public final ViewDispatcher callback;
    public final boolean cancelled;
    public final int kind;
    public final Executor delivery = ExecutorFactory.INSTANCE.createExecutor();

    public ActivityHolder(AdMode client, ViewDispatcher callback, boolean cancelled, int kind) {
        this.client = client;
        this.callback = callback;
        this.cancelled = cancelled;
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        delivery.execute(() -> callback.onError(e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // A parse error of any Exception type is delivered as onError and does not escape to
            // OkHttp's thread.
            Object result = callback.parseResponse(response);
            delivery.execute(() -> callback.onSuccess(result));
        } catch (Exception e) {
            delivery.execute(() -> callback.onError(e));
        } finally {
            // Runs after parsing, whether parsing succeeded or threw, so parseResponse must read
            // all it needs before it returns.
            response.close();
        }
    }
}
