/*
 * execute hands run to a new thread named galvizo-http; run opens the url with the given method
 * and applies the timeouts of an HttpRequest built from that url. It then passes the failure or
 * the UTF-8 body to the callback when one is set.
 */
package cc.galvizo.android;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

// One HTTP request run on its own thread; the callback gets the body or the failure.
public class HttpRequest2 {
    public interface HttpCallback {
        void onSuccess(String messageData, String url);

        void onFailure(String message, int responseCode);
    }

    // A material download: the body as a stream, or the failure.
    public interface StreamCallback {
        void onStreamLoaded(InputStream stream, String contentType, int contentLength);

        void onLoadError(String key, int httpCode);
    }

    public final int type;
    public final String url;
    public final String method;
    /**
     * Not final and may stay null; every report checks it first.
     */
    public HttpCallback callback;

    public HttpRequest2(int type, String url, String method) {
        this.type = type;
        this.url = url;
        this.method = method;
    }

    public void setCallback(HttpCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        new Thread(this::run, "galvizo-http").start();
    }

    void run() {
        HttpURLConnection connection = null;
        try {
            HttpRequest request = new HttpRequest.HttpRequestBuilder().setUrl(url).build();
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            int code = connection.getResponseCode();
            // Only 2xx passes. 204/100 is 2, so the body is read; 404/100 is 4, so onFailure gets
            // the reason phrase and 404.
            if (code / 100 != 2) {
                if (callback != null) callback.onFailure(connection.getResponseMessage(), code);
                return;
            }
            try (InputStream in = connection.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (callback != null) callback.onSuccess(body, url);
            }
        } catch (Exception e) {
            // -1 marks an exception rather than an HTTP status. An exception thrown by onSuccess
            // also ends up here.
            if (callback != null) callback.onFailure(String.valueOf(e.getMessage()), -1);
        } finally {
            // Runs on the early return too, so every opened connection is released.
            if (connection != null) connection.disconnect();
        }
    }
}
