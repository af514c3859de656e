package app.drama;

import F1.O999_2;
import F1.O9PP9_2;
import F1.OPO99_2;
import F1.O_2;
import F1.PPP_2;
import dispatch.ActivityHolder;
import http.ViewDispatcher;

import java.util.concurrent.TimeUnit;

public final class HttpRequestExecutor {

    public final TextRequest mRequest;
    public PPP_2 configRequest;
    public J1.O9OOO call;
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
        O9PP9_2 requestBody = O9PP9_2.create(mRequest.mediaType, mRequest.content);
        OPO99_2 requestBuilder = (OPO99_2) mRequest.target;
        requestBuilder.OOOO9(requestBody);
        this.configRequest = requestBuilder.PPOPO();

        if (connectTimeout <= 0 && readTimeout <= 0 && writeTimeout <= 0) {
            O_2 client = (O_2) AdMode.getInstance(null).client;
            call = client.PPOPO(configRequest);
        } else {
            final long DEFAULT_TIMEOUT = 10 * 1000L;
            connectTimeout = connectTimeout <= 0 ? DEFAULT_TIMEOUT : connectTimeout;
            readTimeout = readTimeout <= 0 ? DEFAULT_TIMEOUT : readTimeout;
            writeTimeout = writeTimeout <= 0 ? DEFAULT_TIMEOUT : writeTimeout;

            O999_2 clientBuilder = ((O_2) AdMode.getInstance(null).client).PP();
            clientBuilder.OOOO9 = true;
            clientBuilder.POOP(connectTimeout, TimeUnit.MILLISECONDS);
            clientBuilder.OOOO9(readTimeout, TimeUnit.MILLISECONDS);
            clientBuilder.PPOPO(writeTimeout, TimeUnit.MILLISECONDS);
            this.call = new O_2(clientBuilder).PPOPO(configRequest);
        }
        AdMode client = AdMode.getInstance(null);
        call.PPOPP(new ActivityHolder(client, callback, false, 2));
    }
}
