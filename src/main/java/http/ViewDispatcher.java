package http;

import java.io.IOException;

import okhttp3.Response;

/** A request's answer handler: parsed off the main thread, then handed to onSuccess or onError on it. */
public abstract class ViewDispatcher {
    public abstract Object parseResponse(Response response) throws IOException;

    public abstract void onSuccess(Object result);

    public abstract void onError(Exception e);
}
