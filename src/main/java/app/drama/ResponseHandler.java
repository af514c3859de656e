/*
 * Base for this package's request handlers. It turns each OkHttp Response into its body String,
 * which subclasses' onSuccess casts back, and routes every error to the abstract onFailure.
 */
package app.drama;

import http.ViewDispatcher;
import okhttp3.Response;

import java.io.IOException;

public abstract class ResponseHandler extends ViewDispatcher {

    /**
     * @param response 服务器返回的httpResponse结果
     * @return 响应体的字符串内容，异常会向上抛出
     */
    @Override
    public final Object parseResponse(Response response) throws IOException {
        // string() reads the whole body into memory and may be called only once per response.
        return response.body().string();
    }

    public abstract void onFailure(Exception e);

    @Override
    public final void onError(Exception e) {
        onFailure(e);
    }

}
