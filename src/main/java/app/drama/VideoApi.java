/*
 * Client for the JOWO content service. Each request method builds a JSON body with json, posts it
 * to the base from Logger2 followed by a fixed path, and gives the answer to a parser object that
 * reports to the caller's Callback. init stores the application, the package name and the app id
 * in SdkManager for later calls, and it registers the session tracker. Detail loads and recordPlay
 * share one single-thread executor.
 */
package app.drama;

import android.app.Application;

import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.JOWOSdk;
import j.drama.play.jowosdk.sdk.Result;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import http.ViewDispatcher;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The JOWO content service: its endpoint paths (under Logger2.getCachedKey()), its requests and parsers. */
public final class VideoApi {
    public static final String INIT = "SdkUser/sdkInit";
    public static final String VIDEO_LOGS = "SdkUser/saveUserVideoLogs";
    public static final String ACTIVE_LOGS = "SdkUserLogs/saveUserActiveLogs";
    public static final String DRAMA_LIST = "SdkVideoCenter/getVideoDramaList";
    public static final String DRAMA_INFO = "SdkVideoCenter/getVideoDramaInfo";
    public static final String LIST_BY_VIDS = "SdkVideoCenter/getVideoListByVids";
    public static final String LIST_BY_BLOCK = "SdkVideoCenter/getVideoListByBlockId";
    public static final String LIST_BY_TAGS = "SdkVideoCenter/getVideoListByTagIds";
    public static final String SEARCH = "SdkVideoCenter/searchVideoList";
    public static final String TAG_LIST = "SdkVideoCenter/getTagList";
    public static final String BLOCK_LIST = "SdkVideoCenter/getBlockList";

    public static VideoApi instance;
    /**
     * One worker thread, so the detail loads and the play-status writes of recordPlay run one at a
     * time, in the order they are submitted.
     */
    public final ExecutorService cacheExecutor = Executors.newSingleThreadExecutor();

    /**
     * Lazily creates the instance under the class lock; static helpers such as recordPlay reach
     * the executor through it.
     */
    public static synchronized VideoApi getInstance() {
        if (instance == null) {
            instance = new VideoApi();
        }
        return instance;
    }

    /** Posts the JSON body to the path of the content service. */
    public static void post(String path, JSONObject body, ViewDispatcher callback) {
        // The URL is plain concatenation, so the base from Logger2 must end where a path such as
        // SdkUser/sdkInit can follow directly.
        TextRequest request = new TextRequest(Logger2.getCachedKey() + path, body.toString(), MediaType.get("application/json; charset=utf-8"));
        new HttpRequestExecutor(request).execute(callback);
    }

    /**
     * Takes alternating keys and values: json("pageNum", 1, "pageSize", 20) gives
     * {"pageNum":1,"pageSize":20}. Keys must be Strings, and a null value leaves its key out. A
     * JSONException stops the loop and keeps the pairs put so far. An odd count of arguments
     * throws on the last key.
     */
    private static JSONObject json(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return object;
    }

    public void init(Application application, JOWOSdk.Config config, Callback callback) {
        if (SdkManager.application != application) { // the session tracker posts the active logs, once per app
            application.registerActivityLifecycleCallbacks(new PushLifecycleTracker(SessionCounter.getInstance()));
        }
        // Stored after the check above, so that check compares against the application of the
        // previous init.
        SdkManager.application = application;
        SdkManager sdk = SdkManager.getInstance();
        sdk.packageName = application.getPackageName();
        // A new SdkConfig replaces any earlier one and carries only appId and debug. The app
        // secret goes only into the init body.
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.appId = config.getAppId();
        sdkConfig.debug = config.isDebug();
        sdk.config = sdkConfig;
        post(INIT, json("appId", config.getAppId(), "appSecret", config.getAppSecret()),
                new InitCallback(result -> SdkManager.notifyResult(callback, result)));
    }

    /** The play information of an episode: from the cache shortvideo.db while fresh, else from the service. */
    public void requestDramaDetail(int vid, int dramaNum, Callback callback) {
        cacheExecutor.execute(new PlayLoader(this, vid, dramaNum, new VideoDramaInfoCallback(this, callback, vid, dramaNum)));
    }

    public void requestFeedListByVidList(List<?> vids, Callback callback) {
        // Asks for a single page sized to the vid count: 5 vids give a handler for page 1 with
        // size 5.
        post(LIST_BY_VIDS, json("vids", new JSONArray(vids)), new PageHandler(1, vids.size(), callback));
    }

    public void requestFeedListByBlockId(int blockId, int pageSize, int type, Callback callback) {
        // Always page 1 of the given size; the block list takes no page number.
        post(LIST_BY_BLOCK, json("blockId", blockId, "type", type, "pageNum", 1, "pageSize", pageSize), new PageHandler(1, pageSize, callback));
    }

    public void requestFeedListByTagIds(int pageNum, int pageSize, List<Integer> tagIds, Callback callback) {
        // Tag lists and searches send the caller's page number and size in the body, and give the
        // same pair to DramaListCallback.
        post(LIST_BY_TAGS, json("tagIds", new JSONArray(tagIds), "pageNum", pageNum, "pageSize", pageSize),
                new DramaListCallback(DramaClient.getInstance(), callback, pageNum, pageSize));
    }

    public void searchFeedList(String keyword, int type, int tagId, int isDubbing, int pageNum, int pageSize, Callback callback) {
        post(SEARCH, json("keyword", keyword, "type", type, "tagId", tagId, "isDubbing", isDubbing, "pageNum", pageNum, "pageSize", pageSize),
                new DramaListCallback(DramaClient.getInstance(), callback, pageNum, pageSize));
    }

    public void requestTagList(Callback callback) {
        post(TAG_LIST, json(), new TagListHandler(callback));
    }

    public void requestBlockList(Callback callback) {
        post(BLOCK_LIST, json(), new BlockListHandler(callback));
    }

    /** The detail answer's drama (with the play information of the asked episode). */
    public static void parseDramaInfo(int vid, int dramaNum, String response, Callback callback) {
        handlePlayResponse(vid, dramaNum, response, callback);
    }

    public static void handlePlayResponse(int vid, int dramaNum, String response, Callback callback) {
        // Builds PlayInfoCallback on the shared instance. Its arguments come in the order
        // dramaNum, vid, the reverse of this method's order.
        new PlayInfoCallback(getInstance(), callback, dramaNum, vid).onResponse(response);
    }

    /** Marks the episode as the drama's last played one in the cache. */
    public static void recordPlay(int vid, int dramaNum) {
        // Queued behind any detail load already on the executor. The episode is written under both
        // status kinds, 0 and 1.
        getInstance().cacheExecutor.execute(() -> {
            DramaDatabase database = DramaDatabase.getInstance(SdkManager.application);
            database.updatePlayStatus(vid, 0, dramaNum);
            database.updatePlayStatus(vid, 1, dramaNum);
        });
    }

    /** After a fresh detail: fetches the drama's whole episode list into the cache. */
    public static void afterPlayLoaded(VideoApi videoApi, int vid) {
        DramaClient.fetchDramaList(DramaClient.getInstance(), vid);
    }
}
