/*
 * Turns the body of a block-list request into a BlockInfoResponse and hands it to the caller's
 * Callback as a Result. If ApiHelper.isSuccess accepts the body, data.list is read into BlockInfo
 * entries and reported with code 0 and "OK". Any other body passes its own code and message
 * through. Parse errors and failed requests are reported with code 1002 and a message that starts
 * with "request fail".
 */
package app.drama;

import util.ApiHelper;

import j.drama.play.jowosdk.entity.response.BlockInfo;
import j.drama.play.jowosdk.entity.response.BlockInfoResponse;
import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BlockListHandler extends ResponseHandler {
    /**
     * Must be non-null, because every path in both handlers ends by calling its result method.
     */
    public final Callback callback;

    public BlockListHandler(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object data) {
        // The cast relies on ResponseHandler.parseResponse supplying the body as a String.
        String responseStr = (String) data;
        // 分析返回结果
        if (ApiHelper.isSuccess(responseStr)) {
            try {
                ArrayList<BlockInfo> list = new ArrayList<>();
                BlockInfoResponse response = new BlockInfoResponse(list);

                JSONObject obj = new JSONObject(responseStr);
                // getJSONObject and getJSONArray throw when data or data.list is missing or of the
                // wrong type, which leads to the catch and a 1002 result. An empty list still
                // gives code 0 with no entries.
                JSONObject outputObj = obj.getJSONObject("data");
                JSONArray listArray = outputObj.getJSONArray("list");
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject block = listArray.getJSONObject(i);
                    // The opt getters keep one incomplete entry from aborting the parse: blockId
                    // falls back to 0 and the strings to empty. The JSON key blockName feeds
                    // setBlockName, and the key name feeds setName.
                    int blockId = block.optInt("blockId", 0);
                    String name = block.optString("blockName");
                    String langName = block.optString("name");
                    String language = block.optString("language");
                    BlockInfo dramaKeyword = new BlockInfo();
                    dramaKeyword.setBlockId(blockId);
                    dramaKeyword.setBlockName(name);
                    dramaKeyword.setName(langName);
                    dramaKeyword.setLanguage(language);
                    list.add(dramaKeyword);
                }
                // Code 0 with message "OK" is what callers treat as success.
                Result<BlockInfoResponse> result = new Result<>(0, "OK", response);
                this.callback.result(result);
            } catch (Exception e) {
                Result<BlockInfoResponse> result = new Result<>(1002,
                        androidx.media3.common.util.PPOPO_2.O9OOO(e, new StringBuilder("request fail ")));
                this.callback.result(result);
            }
        } else {
            try {
                // A rejected body is still parsed as JSON. Its code and message pass through
                // unchanged, defaulting to 0 and an empty string when absent.
                JSONObject obj = new JSONObject(responseStr);
                String errorMsg = obj.optString("message", "");
                int errorCode = obj.optInt("code", 0);
                Result<BlockInfoResponse> result = new Result<>(errorCode, errorMsg);
                this.callback.result(result);
            } catch (JSONException e) {
                Result<BlockInfoResponse> result = new Result<>(1002, "request fail " + e.getMessage());
                this.callback.result(result);
            }
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Reached through ResponseHandler.onError when the request itself fails.
        // ApiHelper.onRequestFailed runs before the caller is told.
        ApiHelper.onRequestFailed();
        Result<BlockInfoResponse> result = new Result<>(1002,
                androidx.media3.common.util.PPOPO_2.O9OOO(e, new StringBuilder("request fail ")));
        this.callback.result(result);
    }


}
