package app.drama;

import http.ViewDispatcher;

import java.io.IOException;

import okhttp3.Response;

/** A handler of a content-service answer read as text. */
public abstract class StringCallback extends ViewDispatcher {
    @Override
    public Object parseResponse(Response response) throws IOException {
        return response.body().string();
    }
}
