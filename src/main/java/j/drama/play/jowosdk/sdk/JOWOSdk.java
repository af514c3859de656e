package j.drama.play.jowosdk.sdk;

import android.app.Application;

import app.drama.DramaClient;
import app.drama.SdkManager;
import app.drama.VideoApi;

import java.util.ArrayList;

import j.drama.play.jowosdk.entity.DramaPlay;
import j.drama.play.jowosdk.entity.PageResult;
import j.drama.play.jowosdk.entity.response.BlockInfoResponse;
import j.drama.play.jowosdk.entity.response.DramaInfo;
import j.drama.play.jowosdk.entity.response.InitResponse;
import j.drama.play.jowosdk.entity.response.TagListResponse;

/** The JOWO content SDK: dramas, their episodes' play information and the user's progress. */
public final class JOWOSdk {
    private JOWOSdk() {}

    public static void init(Application application, Config config, Callback<InitResponse> callback) {
        VideoApi.getInstance().init(application, config, callback);
    }

    /** The language of the content that lists and searches answer with. */
    public static void setContentLanguage(String language) {
        SdkManager.getInstance().language = language;
    }

    public static void requestDramaDetail(int vid, int dramaNum, Callback<DramaPlay> callback) {
        if (SdkManager.getInstance().checkInit(callback)) {
            VideoApi.getInstance().requestDramaDetail(vid, dramaNum, callback);
        }
    }

    public static void requestFeedListByVidList(ArrayList<?> vids, Callback<PageResult<DramaInfo>> callback) {
        if (SdkManager.getInstance().checkInit(callback)) {
            VideoApi.getInstance().requestFeedListByVidList(vids, callback);
        }
    }

    public static void requestFeedListByBlockId(int blockId, int pageSize, int type, Callback<PageResult<DramaInfo>> callback) {
        if (SdkManager.getInstance().checkInit(callback)) {
            VideoApi.getInstance().requestFeedListByBlockId(blockId, pageSize, type, callback);
        }
    }

    public static void requestFeedListByTagIds(int pageNum, int pageSize, ArrayList<Integer> tagIds, Callback<PageResult<DramaInfo>> callback) {
        if (SdkManager.getInstance().checkInit(callback)) {
            VideoApi.getInstance().requestFeedListByTagIds(pageNum, pageSize, tagIds, callback);
        }
    }

    public static void searchFeedList(String keyword, int type, int tagId, int isDubbing, int pageNum, int pageSize, Callback<PageResult<DramaInfo>> callback) {
        if (SdkManager.getInstance().checkInit(callback)) {
            VideoApi.getInstance().searchFeedList(keyword, type, tagId, isDubbing, pageNum, pageSize, callback);
        }
    }

    public static void requestTagList(Callback<TagListResponse> callback) {
        if (SdkManager.getInstance().checkInit(callback)) {
            VideoApi.getInstance().requestTagList(callback);
        }
    }

    public static void requestBlockList(Callback<BlockInfoResponse> callback) {
        if (SdkManager.getInstance().checkInit(callback)) {
            VideoApi.getInstance().requestBlockList(callback);
        }
    }

    /** Saves the user's progress in the drama: the episode now watched. */
    public static void requestReadProgress(int vid, int dramaNum) {
        DramaClient.saveVideoLogs(vid, dramaNum);
    }

    /** The SDK's settings given at init. */
    public static final class Config {
        private final String appId;
        private final String appSecret;
        private final boolean debug;

        Config(Builder builder) {
            appId = builder.appId;
            appSecret = builder.appSecret;
            debug = builder.debug;
        }

        public String getAppId() { return appId; }

        public String getAppSecret() { return appSecret; }

        public boolean isDebug() { return debug; }

        public static final class Builder {
            private String appId = "";
            private String appSecret = "";
            private boolean debug;

            public Builder setAppId(String appId) { this.appId = appId; return this; }

            public Builder setAppSecret(String appSecret) { this.appSecret = appSecret; return this; }

            public Builder setDebug(boolean debug) { this.debug = debug; return this; }

            public Config build() { return new Config(this); }
        }
    }
}
