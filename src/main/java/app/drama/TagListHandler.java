/*
 * Turns a tag-list response into a TagListResponse of TagInfo entries for the caller's Callback.
 * If ApiHelper.isSuccess accepts the body, data.list is read and reported with code 0 and "OK".
 * Any other body forwards its own code and message. Parse errors and failed requests use code
 * 1002, following the same flow as BlockListHandler.
 */
package app.drama;

import util.ApiHelper;

import j.drama.play.jowosdk.entity.response.TagInfo;
import j.drama.play.jowosdk.entity.response.TagListResponse;
import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TagListHandler extends ResponseHandler {
    public final Callback callback;

    public TagListHandler(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object data) {
        String responseStr = (String) data;
        // 分析返回结果
        if (ApiHelper.isSuccess(responseStr)) {
            try {
                JSONObject obj = new JSONObject(responseStr);
                JSONObject outputObj = obj.getJSONObject("data");
                // A missing data or list throws and leads to 1002; an empty list gives code 0 with
                // no tags.
                JSONArray tagListArr = outputObj.getJSONArray("list");
                ArrayList<TagInfo> list = new ArrayList<>();

                TagListResponse response = new TagListResponse(list);
                for (int i = 0; i < tagListArr.length(); i++) {
                    JSONObject keyword = tagListArr.getJSONObject(i);

                    // Missing ids default to 0 and missing strings to empty, so a partial entry is
                    // still kept.
                    int tagTypeId = keyword.optInt("tagTypeId", 0);
                    String tagType = keyword.optString("tagName");
                    String language = keyword.optString("language");
                    int tagId = keyword.optInt("tagId", 0);

                    // TagInfo takes tagId, language, the tagName string and then tagTypeId. The
                    // two ints could be swapped without any compile error.
                    list.add(new TagInfo(tagId, language, tagType, tagTypeId));
                }
                Result<TagListResponse> result = new Result<>(0, "OK", response);
                this.callback.result(result);
            } catch (Exception e) {
                Result<TagListResponse> result = new Result<>(1002,
                        androidx.media3.common.util.PPOPO_2.O9OOO(e, new StringBuilder("request fail ")));
                this.callback.result(result);
            }
        } else {
            try {
                // A rejected body's code and message pass through, defaulting to 0 and an empty
                // string.
                JSONObject obj = new JSONObject(responseStr);
                String errorMsg = obj.optString("message", "");
                int errorCode = obj.optInt("code", 0);
                Result<TagListResponse> result = new Result<>(errorCode, errorMsg);
                this.callback.result(result);
            } catch (JSONException e) {
                Result<TagListResponse> result = new Result<>(1002, "request fail " + e.getMessage());
                this.callback.result(result);
            }
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // A failed request runs ApiHelper.onRequestFailed and then reports 1002.
        ApiHelper.onRequestFailed();
        Result<TagListResponse> result = new Result<>(1002,
                androidx.media3.common.util.PPOPO_2.O9OOO(e, new StringBuilder("request fail ")));
        this.callback.result(result);
    }

}
