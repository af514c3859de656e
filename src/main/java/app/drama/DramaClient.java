/*
 * Builds JSON request bodies for the drama-list and watch-log endpoints and posts them through
 * HttpRequestExecutor. Each URL is the prefix from Logger2's cached key plus an endpoint path.
 * Requests run asynchronously, and answers come back through callback objects. parseDramaList,
 * reached from DramaListCallback on success, turns a paged drama-list answer into a PageResult, or
 * into an error Result, and hands it to the caller's Callback.
 */
package app.drama;

import j.drama.play.jowosdk.entity.PageResult;
import j.drama.play.jowosdk.entity.response.DramaInfo;
import j.drama.play.jowosdk.entity.response.TagInfo;
import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.ApiHelper;

public final class DramaClient {


    /**
     * Lazily created by getInstance; every static method here works without it.
     */
    public static DramaClient instance;

    /**
     * Checks once without the lock and again under the class lock, so concurrent first callers end
     * up sharing one object.
     */
    public static DramaClient getInstance() {
        if (instance == null) {
            synchronized (DramaClient.class) {
                if (instance == null) {
                    instance = new DramaClient();
                }
            }
        }

        return instance;
    }

    /**
     * Requests the drama list of a video.
     *
     * @param dramaClient the client handed to the response callback
     * @param vid         the video id
     */
    public static void fetchDramaList(DramaClient dramaClient, int vid) {
        JSONObject object = new JSONObject();
        try {
            // With a non-null key this put does not throw; the catch exists only because
            // JSONException is a checked exception.
            object.put("vid", vid);
        } catch (JSONException je) {
        }

        // The body is the JSON text of object, sent with a UTF-8 JSON media type to the cached
        // prefix plus the endpoint path.
        TextRequest request = new TextRequest(Logger2.getInstance2().getCachedKey() + "SdkVideoCenter/getVideoDramaList", object.toString(), okhttp3.MediaType.get("application/json; charset=utf-8"));

        HttpRequestExecutor client = new HttpRequestExecutor(request);
        // The answer goes to an EpisodeCacheCallback built around VideoApi's instance, not to the
        // dramaClient argument.
        client.execute(new EpisodeCacheCallback(VideoApi.getInstance()));
    }

    public static void saveVideoLogs(int id, int dramaNum) {
        JSONObject object = new JSONObject();
        try {
            object.put("vid", id);
            // Values above 1 are sent as a JSON number, and anything else (1, 0 or negative) as
            // the string "1": dramaNum 5 gives 5, while 0 gives "1".
            if (dramaNum > 1) {
                object.put("dramaNum", dramaNum);
            } else {
                object.put("dramaNum", "1");
            }
        } catch (JSONException je) {
        }

        TextRequest request = new TextRequest(Logger2.getInstance2().getCachedKey() + "SdkUser/saveUserVideoLogs", object.toString(), okhttp3.MediaType.get("application/json; charset=utf-8"));

        HttpRequestExecutor client = new HttpRequestExecutor(request);
        // IgnoreCallback does nothing on success or error, so any outcome of this log request is
        // dropped.
        client.execute(new IgnoreCallback(1));
    }

    /**
     * Parses a paged drama list response and passes the outcome to the callback.
     *
     * @param page     the page number
     * @param pageSize the page size
     * @param result   the response body
     * @param callback receives the parsed list or the error
     */

    /** A drama's tags in a list answer (the JOWO list parsers share it). */
    static ArrayList<TagInfo> parseTagInfos(JSONArray tags) throws JSONException {
        ArrayList<TagInfo> tagInfos = new ArrayList<>();
        // A missing tagInfos array (optJSONArray gives null) yields an empty list, never null.
        // Missing names come back as "" and missing ids as 0.
        if (tags != null) {
            for (int j = 0; j < tags.length(); j++) {
                JSONObject tag = tags.getJSONObject(j);
                String language = tag.optString("tagLanguage");
                String tagName = tag.optString("tagName");
                int tagId = tag.optInt("tagId", 0);
                int typeId = tag.optInt("typeId", 0);
                tagInfos.add(new TagInfo(tagId, language, tagName, typeId));
            }
        }
        return tagInfos;
    }

    public static void parseDramaList(int page, int pageSize, String result, Callback callback) {
        if (ApiHelper.isSuccess(result)) {
            try {
                // getJSONObject and getJSONArray throw when data or list is absent. That lands in
                // the catch below, which reports code 1002 with the raw body in the message.
                JSONObject jsonObject = new JSONObject(result).getJSONObject("data");
                jsonObject.toString();
                JSONArray array = jsonObject.getJSONArray("list");

                int count = jsonObject.optInt("count", 0);
                ArrayList<DramaInfo> list = new ArrayList<>();
                PageResult<DramaInfo> dramaList = new PageResult<>();
                dramaList.setTotalCount(count);
                dramaList.setList(list);
                // Pages count from 1, since page 0 gives false. With page 2, pageSize 10 and count
                // 25, 20 < 25 gives true; with page 3, 30 >= 25 gives false.
                boolean hasNext = count > 0 && page > 0 && pageSize > 0 && (page * pageSize < count);
                dramaList.setHasNext(hasNext);
                for (int i = 0; i < array.length(); i++) {
                    DramaInfo dramaInfo = new DramaInfo();
                    JSONObject tmp = array.getJSONObject(i);
                    dramaInfo.setVid(tmp.optInt("vid"));
                    dramaInfo.setLanguage(tmp.optString("language"));
                    dramaInfo.setName(tmp.optString("name"));
                    dramaInfo.setDescription(tmp.optString("description"));
                    dramaInfo.setCover(tmp.optString("cover"));
                    dramaInfo.setCoverHor(tmp.optString("coverHor"));
                    dramaInfo.setDramaCount(tmp.optInt("dramaCount"));
                    dramaInfo.setIsDubbing(tmp.optInt("isDubbing"));
                    dramaInfo.setCreateTime(tmp.optLong("createTime"));
                    dramaInfo.setRank(tmp.optInt("rank"));
                    dramaInfo.setTagInfos(parseTagInfos(tmp.optJSONArray("tagInfos")));
                    list.add(dramaInfo);
                }

                // Code 0 with "OK" carries the filled PageResult. The list was attached before the
                // loop, so it already holds every parsed item.
                callback.result(new Result(0, "OK", dramaList));
            } catch (JSONException e) {
                callback.result(new Result(1002, "request fail " + result));
            }
        } else {
            try {
                // For a non-success body, the server's code and message are passed on as they are;
                // a missing code becomes 0 and a missing message "". A body that is not JSON gives
                // code 1002 with the parser's message.
                JSONObject root = new JSONObject((String) result);
                String errMsg = root.optString("message", "");
                int code = root.optInt("code", 0);
                callback.result(new Result(code, errMsg));
            } catch (JSONException e) {
                callback.result(new Result(1002, "request fail " + e.getMessage()));
            }
        }
    }

}
