/*
 * Completes an SDK init request. A success body yields a token and a userId from "data"; both are
 * stored in SdkManager and in preferences, and code 0 is reported with an InitResponse holding the
 * user id. A non-success body is passed on with its own code and message; unparsable bodies and
 * transport failures report 1002.
 */
package app.drama;

import util.ApiHelper;
import j.drama.play.jowosdk.sdk.Callback;

import j.drama.play.jowosdk.entity.response.InitResponse;
import j.drama.play.jowosdk.sdk.Result;

import org.json.JSONException;
import org.json.JSONObject;

public final class InitCallback extends ResponseListener {
    public final Callback callback;

    public InitCallback(Callback requestCallback) {
        this.callback = requestCallback;
    }

    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
        boolean success = ApiHelper.isSuccess(str);
        Callback requestCallback = this.callback;
        if (success) {
            try {
                JSONObject data = new JSONObject(str).getJSONObject("data");
                // optString returns an empty string for an absent key, so a missing token or
                // userId is stored as empty rather than failing.
                String token = data.optString("token");
                String userId = data.optString("userId");
                InitResponse initResponse = new InitResponse();
                initResponse.setUserId(userId);
                // The token is kept in memory and under "ut" in preferences, the user id under
                // "uid", so both outlast the process.
                SdkManager.getInstance().appKey = token;
                SpUtils.getInstance().putString("ut", token);
                SdkManager.getInstance().userId = userId;
                SpUtils.getInstance().putString("uid", userId);
                requestCallback.result(new Result(0, "OK", initResponse));
                return;
            } catch (JSONException e) {
                requestCallback.result(new Result(1002, androidx.activity.POP9.O9PPO("request fail ", str)));
                return;
            }
        }
        try {
            JSONObject response = new JSONObject(str);
            // A missing code defaults to 0, the same code that success uses.
            requestCallback.result(new Result(response.optInt("code", 0), response.optString("message", "")));
        } catch (JSONException e2) {
            requestCallback.result(new Result(1002, "request fail " + e2.getMessage()));
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        ApiHelper.onRequestFailed();
        this.callback.result(new Result<>(1002, androidx.media3.common.util.PPOPO_2.O9OOO(exc, new StringBuilder("request fail "))));
    }
}
