package app.drama;

import model.HttpResponse;
import net.ViewDispatcher;

import java.io.IOException;

public abstract class ResponseHandler extends ViewDispatcher {

    /**
     * @param response 服务器返回的httpResponse结果
     * @return 响应体的字符串内容，异常会向上抛出
     */
    @Override
    public final Object parseResponse(HttpResponse response) throws IOException {
        return response.body.string();
    }

}
