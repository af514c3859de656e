/*
 * Parses one page of a drama listing into a PageResult of DramaInfo and delivers it to the
 * caller's Callback. The pageNum and pageSize stored from the request decide whether another page
 * exists. A body accepted by ApiHelper.isSuccess yields code 0 even when parsing stops at a
 * JSONException. Other bodies forward the server's code and message, and failed requests yield
 * 1002.
 */
package app.drama;

import util.ApiHelper;

import j.drama.play.jowosdk.entity.PageResult;
import j.drama.play.jowosdk.entity.response.DramaInfo;
import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageHandler extends ResponseHandler {
    public final Callback callback;
    /**
     * hasNext reads pageNum as counting from 1: page 1 of size 10 covers items 1 to 10.
     */
    public final int pageNum;
    public final int pageSize;

    public PageHandler(int pageNum, int pageSize, Callback callback) {
        this.callback = callback;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public final void onSuccess(Object data) {
        String responseStr = (String) data;
        // 分析返回结果
        if (ApiHelper.isSuccess(responseStr)) {
            // Created before the try, so anything set before a JSONException is still delivered.
            // If count is missing, nothing at all is set on it.
            PageResult<DramaInfo> result = new PageResult<>();
            try {
                JSONObject obj = new JSONObject(responseStr);
                JSONObject outputObj = obj.getJSONObject("data");
                // getInt throws when count is missing or not numeric, which skips the whole page
                // and its list.
                int totalCount = outputObj.getInt("count");
                result.setTotalCount(totalCount);
                // Example: with count 25, page 2 of size 10 gives 20 < 25, so hasNext is true.
                // Page 3 gives 30, which is not below 25, so it is false. A count of 0, or a page
                // number or size of 0 or less, always gives false.
                boolean hasNext = totalCount > 0 && this.pageNum > 0
                        && this.pageSize > 0
                        && (this.pageNum * this.pageSize < totalCount);
                result.setHasNext(hasNext);
                JSONArray jsonArray = outputObj.getJSONArray("list");
                ArrayList<DramaInfo> dramaInfoList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    DramaInfo vinfo = new DramaInfo();
                    JSONObject dramainfo = jsonArray.getJSONObject(i);
                    // Each field falls back to 0 or an empty string, so one incomplete entry does
                    // not stop the page. An entry in list that is not an object does throw.
                    vinfo.setIsDubbing(dramainfo.optInt("isDubbing", 0));
                    vinfo.setDramaCount(dramainfo.optInt("dramaCount", 0));
                    vinfo.setVid(dramainfo.optInt("vid", 0));
                    vinfo.setName(dramainfo.optString("name", ""));
                    vinfo.setDescription(dramainfo.optString("description", ""));
                    vinfo.setLanguage(dramainfo.optString("language", ""));
                    vinfo.setCover(dramainfo.optString("cover", ""));
                    vinfo.setCoverHor(dramainfo.optString("coverHor", ""));
                    vinfo.setDramaNum(dramainfo.optInt("dramaNum", 0));
                    vinfo.setCreateTime(dramainfo.optLong("createTime", 0));
                    vinfo.setRank(dramainfo.optInt("rank", 0));
                    // optJSONArray returns null when tagInfos is absent or not an array, so
                    // DramaClient.parseTagInfos can receive null.
                    vinfo.setTagInfos(DramaClient.parseTagInfos(dramainfo.optJSONArray("tagInfos")));
                    dramaInfoList.add(vinfo);
                }
                result.setList(dramaInfoList);
            } catch (JSONException e) {
                // Ignore exception
            }
            // Also reached after a swallowed JSONException, so code 0 does not guarantee that the
            // page is complete.
            Result<PageResult<DramaInfo>> callbackResult = new Result<>(0, "OK", result);
            this.callback.result(callbackResult);
        } else {
            try {
                // Handle failed request
                JSONObject obj = new JSONObject(responseStr);
                String errorMsg = obj.optString("message", "");
                int errorCode = obj.optInt("code", 0);
                Result<PageResult<DramaInfo>> errorResult = new Result<>(errorCode, errorMsg);
                this.callback.result(errorResult);
            } catch (JSONException e) {
                // Handle JSON parsing error
                Result<PageResult<DramaInfo>> errorResult = new Result<>(1002, "request fail " + e.getMessage());
                this.callback.result(errorResult);
            }
        }

    }

    @Override
    public final void onFailure(Exception e) {
        // A transport failure is reported as 1002 after ApiHelper.onRequestFailed runs.
        ApiHelper.onRequestFailed();
        Result<PageResult<DramaInfo>> result = new Result<>(1002,
                androidx.media3.common.util.PPOPO_2.O9OOO(e, new StringBuilder("request fail ")));
        this.callback.result(result);
    }


}
