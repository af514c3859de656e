/*
 * Turns a TextRequest into an okhttp POST and enqueues it asynchronously, wrapping the caller's
 * ViewDispatcher in an ActivityHolder. AdMode's shared OkHttpClient is used unchanged when no
 * timeout is set; otherwise a client derived from it is built with explicit timeouts.
 */
package app.drama;

import dispatch.ActivityHolder;
import http.ViewDispatcher;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.concurrent.TimeUnit;

public final class HttpRequestExecutor {

    public final TextRequest mRequest;
    public Request configRequest;
    public Call call;
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;

    /**
     * Constructor.
     *
     * @param request the request to execute
     */
    public HttpRequestExecutor(TextRequest request) {
        mRequest = request;
    }


    public final void execute(ViewDispatcher callback) {
        RequestBody requestBody = RequestBody.create(mRequest.mediaType, mRequest.content);
        // The request's target must be an okhttp Request.Builder; POST with the JSON body is set
        // on that builder.
        Request.Builder requestBuilder = (Request.Builder) mRequest.target;
        requestBuilder.post(requestBody);
        this.configRequest = requestBuilder.build();

        // All three timeouts start at 0, so the shared client is used unless a field was set above
        // zero beforehand.
        if (connectTimeout <= 0 && readTimeout <= 0 && writeTimeout <= 0) {
            OkHttpClient client = (OkHttpClient) AdMode.getInstance(null).client;
            call = client.newCall(configRequest);
        } else {
            // Any timeout left unset becomes 10,000 ms: setting readTimeout 30000 alone gives
            // connect 10000, read 30000 and write 10000.
            final long DEFAULT_TIMEOUT = 10 * 1000L;
            connectTimeout = connectTimeout <= 0 ? DEFAULT_TIMEOUT : connectTimeout;
            readTimeout = readTimeout <= 0 ? DEFAULT_TIMEOUT : readTimeout;
            writeTimeout = writeTimeout <= 0 ? DEFAULT_TIMEOUT : writeTimeout;

            OkHttpClient.Builder clientBuilder = ((OkHttpClient) AdMode.getInstance(null).client).newBuilder();
            clientBuilder.retryOnConnectionFailure(true);
            clientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            clientBuilder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            clientBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            this.call = clientBuilder.build().newCall(configRequest);
        }
        AdMode client = AdMode.getInstance(null);
        // enqueue returns at once and the answer arrives later through the holder; the call field
        // keeps the handle to this call.
        call.enqueue(new ActivityHolder(client, callback, false, 2));
    }
}
