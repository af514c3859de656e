/*
 * Sets up and drives the video playback engine for short-play episodes. initVideoPlayerSDK
 * configures the disk cache, builds a VodConfig and publishes it to VodEnv, then brings up
 * licensing, logging, the VodSDK and, once a device ID is known or AppLog is off, the player,
 * preload and reporter. Later, obtainVideoEngine checks that this config exists and feeds
 * createStrategySource, which uses autoChooseResolution, to either a preloaded engine or a newly
 * tuned one. createVideoModel turns a JSON array of stream variants into the model that the
 * strategy source plays. Separately, parseAssetLicenseFile decodes the bundled license asset into
 * a static LicenseFileInfo.
 */
package com.bytedance.sdk.shortplay.internal;

import cache.CacheSettings;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import app.analytics.AppLogObserver;
import app.analytics.VodEnv;

import com.bytedance.sdk.ixdatra.api.PSSDK;
import com.bytedance.sdk.shortplay.internal.player.VideoModelWrapper;
import com.bytedance.sdk.shortplay.internal.utils.NetworkUtil;
import com.pandora.common.applog.AppLogWrapper;
import com.pandora.ttlicense2.LicenseManager;
import com.pandora.ttlicense2.utils.IOUtils;
import com.pandora.vod.VodSDK;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.BareVideoInfo;
import com.ss.ttvideoengine.model.BareVideoModel;
import com.ss.ttvideoengine.model.VideoRef;
import com.ss.ttvideoengine.source.VideoModelSource;

import config.LogSettings;
import config.PageObserver;
import config.VodConfig;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.ContextUtils2;

public class VodPlayerSDK {

    private static final String TAG = "PSSDK.VodPlayer";
    /**
     * Stays null until parseAssetLicenseFile succeeds; a failed parse leaves any earlier value in
     * place.
     */
    static LicenseFileInfo assetLicenseFileInfo;
    /**
     * Lazily cached by getVersion.
     */
    private static String sPlayerVersion;

    /**
     * 视频分辨率字符串转枚举
     */
    public static Resolution convertResolution(String str) {
        // An empty or null string, or one that matches no known resolution, falls through to
        // Undefine.
        if (!TextUtils.isEmpty(str)) {
            Resolution[] resolutions = Resolution.getAllResolutions();
            for (Resolution resolution : resolutions) {
                // Matches are case-insensitive against the video-type label, so "720p" and "720P"
                // resolve to the same enum.
                if (resolution.toString(VideoRef.TYPE_VIDEO).equalsIgnoreCase(str)) {
                    return resolution;
                }
            }
        }
        return Resolution.Undefine;
    }

    @Nullable
    public static VideoModelSource createStrategySource(@Nullable EpisodePlayData data) {
        // Returns null unless there is a vid and a built video model, which obtainVideoEngine
        // treats as "cannot play".
        if (data == null || TextUtils.isEmpty(data.episodeData.vid)
                || data.videoModelWrapper == null || data.videoModelWrapper.videoModel == null) {
            return null;
        }
        return new VideoModelSource.Builder()
                .setVid(data.episodeData.vid)
                .setVideoModel(data.videoModelWrapper.videoModel)
                .setResolution(autoChooseResolution(data))
                .build();
    }

    @Nullable
    public static VideoModelWrapper createVideoModel(String vid, JSONArray videoInfos) {
        // A null or empty array, or an empty vid, yields null rather than an empty model.
        if (TextUtils.isEmpty(vid) || videoInfos == null || videoInfos.length() == 0) {
            return null;
        }
        BareVideoModel model = null;
        List<BareVideoInfo> infoList = new ArrayList<>();
        // Overwritten by each non-null entry, so the model's duration is the Duration of the last
        // usable entry.
        long duration = 0;
        for (int i = 0; i < videoInfos.length(); i++) {
            JSONObject tmpObj = videoInfos.optJSONObject(i);
            // Non-object entries are skipped; if every entry is skipped, infoList stays empty and
            // null is returned.
            if (tmpObj == null) {
                continue;
            }
            // optLong and optString fall back to 0 and "" for missing keys, so absent fields
            // produce zero sizes and empty URLs rather than exceptions.
            duration = tmpObj.optLong("Duration");
            String mainUrl = tmpObj.optString("MainPlayUrl");
            String backupUrl = tmpObj.optString("BackupPlayUrl");
            infoList.add(new BareVideoInfo.Builder()
                    .spadea(tmpObj.optString("PlayAuth"))
                    .duration(duration)
                    .mediaType(VideoRef.TYPE_VIDEO)
                    .urls(Arrays.asList(mainUrl, backupUrl))
                    .fileHash(DeviceUtils.md5(mainUrl + backupUrl))
                    .bitrate(tmpObj.optLong("Bitrate"))
                    .resolution(convertResolution(tmpObj.optString("Definition")))
                    .vWidth(tmpObj.optInt("Width"))
                    .vHeight(tmpObj.optInt("Height"))
                    .format(tmpObj.optString("Format"))
                    .codecType(tmpObj.optString("Codec"))
                    .build());
        }
        // The model is built as adaptive over all collected variants, so the engine can switch
        // between them.
        if (!infoList.isEmpty()) {
            model = new BareVideoModel.Builder()
                    .vid(vid)
                    .duration(duration)
                    .setVideoInfos(infoList)
                    .adaptive(true)
                    .build();
        }
        return model == null ? null : new VideoModelWrapper(model, duration);
    }

    public static String getVersion() {
        if (sPlayerVersion == null) {
            // A fixed version string is cached on first call; later calls return the same
            // instance.
            sPlayerVersion = "1.47.200.2";
        }
        return sPlayerVersion;
    }

    /**
     * 初始化常驻实例&优化设置
     */
    public static long initVideoPlayerSDK(Context context) {
        long start = SystemClock.elapsedRealtime();
        TTVideoEngine.setIntValue(1164, 1);
        TTVideoEngine.setIntValue(9016, 1);
        // 设置最大缓存
        File cacheDir = DeviceUtils.getCacheRootDir();
        // Prefers the SDK's own cache root and falls back to the app cache directory when that is
        // unavailable.
        File rootDir = cacheDir != null ? cacheDir : context.getCacheDir();
        File dir = new File(rootDir, "pssdk_video_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        CacheSettings cacheSettings = new CacheSettings(context);
        cacheSettings.cacheDir = dir.getAbsolutePath();
        // 1024 * 1024 * 1024 gives a 1 GiB (1,073,741,824 byte) cache cap, which still fits in an
        // int.
        cacheSettings.maxCacheSize = 1024 * 1024 * 1024;
        PSSDK.Config config = PSSDKInternal.getConfig();
        // Everything up to the user-ID step runs only when auto-init is enabled; otherwise
        // VodEnv.config stays unset and playerSdkNotInit keeps reporting false readiness.
        if (config.autoInitVideoPlayer) {
            PageObserver builder = new PageObserver();
            builder.context = context;
            builder.appId = config.vodAppId;
            builder.appName = "ixdatra";
            builder.appChannel = "googleplay";
            // The license is loaded from the app's assets using the same path that
            // parseAssetLicenseFile reads.
            builder.licenseUri = "assets:///" + config.licenseAssertPath;
            // The callbacks only log outcomes; license failures do not stop initialization.
            builder.licenseCallback = new LicenseManager.Callback() {
                @Override
                public void onLicenseUpdateError(String licenseId, Exception e, boolean fallback) {
                    ConsoleLogger.e("license update error, " + licenseId + ", " + fallback, e);
                }

                @Override
                public void onLicenseUpdateSuccess(String s, String id) {
                    ConsoleLogger.d("license update success, ", s, ", ", id);
                }

                @Override
                public void onLicenseLoadRetry(String licenseId) {
                    ConsoleLogger.d("license load retry, ", licenseId);
                }

                @Override
                public void onLicenseUpdateRetry(String licenseId) {
                    ConsoleLogger.d("license update retry, ", licenseId);
                }

                @Override
                public void onLicenseLoadSuccess(String s, String id) {
                    ConsoleLogger.d("license load success, id is ", id);
                }

                @Override
                public void onLicenseLoadError(String licenseId, Exception e, boolean fallback) {
                    ConsoleLogger.e("license load error, " + licenseId + ", " + fallback, e);
                }
            };
            builder.cacheSettings = cacheSettings.build();
            // The required fields are checked before the config is built, so a missing context or
            // app ID fails fast with NullPointerException.
            if (builder.context == null) {
                throw new NullPointerException("applicationContext is null");
            }
            if (TextUtils.isEmpty(builder.appId)) {
                throw new NullPointerException("appID is null");
            }
            if (TextUtils.isEmpty(builder.appChannel)) {
                throw new NullPointerException("appChannel is null");
            }
            if (TextUtils.isEmpty("singapore")) {
                throw new NullPointerException("appRegion is null");
            }
            if (builder.cacheSettings == null) {
                builder.cacheSettings = new CacheSettings(builder.context).build();
            }
            if (builder.logSettings == null) {
                Context appContext = builder.context;
                if (TextUtils.isEmpty(appContext.getFilesDir().getAbsolutePath() + File.separator + "Log")) {
                    new File(appContext.getCacheDir(), "Log").getAbsolutePath();
                }
                builder.logSettings = new LogSettings();
            }
            VodConfig vodConfig = new VodConfig(builder);
            // The config is published under the VodEnv class lock; from this point
            // playerSdkNotInit returns false.
            synchronized (VodEnv.class) {
                VodEnv.config = vodConfig;
            }
            vodConfig.toString();
            Context configContext = vodConfig.context;
            String licenseUri = vodConfig.licenseUri;
            if (configContext != null) {
                try {
                    // Any exception from license setup is swallowed, so initialization continues
                    // without a license.
                    LicenseManager.init(configContext);
                    if (!TextUtils.isEmpty(licenseUri)) {
                        LicenseManager.getInstance().addLicense(licenseUri, vodConfig.licenseCallback);
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
            // Marked initialized before AppLog setup, and that flag is passed to
            // AppLogWrapper.init.
            VodEnv.initialized = true;
            if (ContextUtils2.isAppLogEnabled()) {
                boolean initialized = VodEnv.initialized;
                Context logContext = vodConfig.context;
                if (logContext != null) {
                    String appId = vodConfig.appId;
                    String appChannel = vodConfig.appChannel;
                    if (!TextUtils.isEmpty(appId)) {
                        AppLogWrapper.init(logContext, appId, "singapore", appChannel, initialized, true);
                    }
                }
            }
            try {
                // Both VodSDK entry points are called reflectively; a missing method or a failure
                // is printed and skipped, and later steps still run.
                Method method = VodSDK.class.getMethod("initLog", Context.class, String.class);
                method.invoke(VodSDK.class, vodConfig.context, "");
            } catch (Exception e) {
                e.toString();
                e.printStackTrace();
            }
            try {
                Method method = VodSDK.class.getMethod("init", VodConfig.class);
                method.invoke(VodSDK.class, vodConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String did;
            // With AppLog on but no device ID yet, an observer is registered and the player,
            // preload and reporter are not started here.
            if (ContextUtils2.isAppLogEnabled() && AppLogWrapper.getAppLogInstance() != null) {
                did = AppLogWrapper.getDid();
                if (TextUtils.isEmpty(did)) {
                    AppLogWrapper.getAppLogInstance().addDataObserver(new AppLogObserver());
                }
            } else {
                did = "";
            }
            // 已拿到设备 ID 或未启用 AppLog 时直接完成后续初始化
            if (!TextUtils.isEmpty(did) || !ContextUtils2.isAppLogEnabled()) {
                VodEnv.initPlayer();
                VodEnv.initPreload();
                VodEnv.initReporter();
            }
        }
        // The user ID is applied whether or not auto-init ran, but only when an AppLog instance
        // exists.
        String appLogId = config.userId;
        if (!TextUtils.isEmpty(appLogId) && AppLogWrapper.getAppLogInstance() != null) {
            AppLogWrapper.getAppLogInstance().setUserUniqueID(appLogId);
        }
        return SystemClock.elapsedRealtime() - start;
    }

    @Nullable
    public static TTVideoEngine obtainVideoEngine(Context context, @Nullable EpisodePlayData data, boolean preLoadOnly) {
        // Returns null before VodEnv has a config, and also when the episode has no playable
        // model.
        if (playerSdkNotInit()) {
            return null;
        }
        VideoModelSource source = createStrategySource(data);
        if (source == null) {
            return null;
        }
        // 优先复用预加载好的播放引擎
        if (!preLoadOnly) {
            // A preloaded engine is returned as-is, skipping the option setup below; preLoadOnly
            // forces a fresh engine, for example when building one for preloading.
            TTVideoEngine engine = VideoEnginePreload.tryGetEngine(data);
            if (engine != null) return engine;
        }
        TTVideoEngine engine = new TTVideoEngine(context, 0);
        engine.setIntOption(21, 1);
        engine.setIntOption(602, 200);
        engine.setIntOption(5000, 1);
        engine.setIntOption(42078, 1);
        // New engines loop the episode and carry the strategy source built from the episode's
        // video model.
        engine.setLooping(true);
        engine.setStrategySource(source);
        engine.setTag("PSSDK");
        return engine;
    }

    /**
     * Picks a resolution in this order: the user's remembered choice if supported, otherwise a
     * choice by network type, otherwise the lowest-index one.
     */
    private static Resolution autoChooseResolution(EpisodePlayData data) {
        VideoModelWrapper videoModelWrapper = data.videoModelWrapper;
        if (videoModelWrapper == null || videoModelWrapper.videoModel == null) {
            return null;
        }
        Resolution[] resolutions = videoModelWrapper.videoModel.getSupportResolutions();
        if (resolutions == null || resolutions.length <= 0) {
            return null;
        }
        // The user's choice only wins if the model offers that exact resolution; otherwise the
        // automatic rules apply.
        Resolution userResolution = IxdaTraDetailFragment.sUserChooseResolution;
        if (userResolution != null) {
            for (Resolution res : resolutions) {
                if (userResolution == res) {
                    return userResolution;
                }
            }
        }
        if (resolutions.length > 1) {
            // 按 index 从大到小排序
            Arrays.sort(resolutions, new Comparator<Resolution>() {
                @Override
                public int compare(Resolution o1, Resolution o2) {
                    return o2.getIndex() - o1.getIndex();
                }
            });
            // Using [3,2,1]: network type 0 with data type 5 gives 2, data type 4 gives 1 (it
            // needs at least three entries), network type 1 gives 3, and any other case gives 1.
            int networkType = NetworkUtil.getNetworkType();
            if (networkType == 0) {
                int mobileType = NetworkUtil.getDataNetworkType();
                if (mobileType == 5) {
                    return resolutions[1];
                }
                if (mobileType == 4 && resolutions.length > 2) {
                    return resolutions[2];
                }
            }
            else if (networkType == 1) {
                return resolutions[0];
            }
        }
        // 其余情况取排序后的最后一个
        return resolutions[resolutions.length - 1];
    }

    public static void parseAssetLicenseFile() {
        try {
            // The asset holds JSON whose Base64 "Content" field decodes to a second JSON object
            // describing the license.
            String s = IOUtils.inputStream2String(PSSDKInternal.getContext().getAssets().open(PSSDKInternal.getConfig().licenseAssertPath));
            JSONObject content = new JSONObject(s);
            String value = new String(Base64.decode(content.optString("Content"), Base64.DEFAULT));
            assetLicenseFileInfo = LicenseFileInfo.create(new JSONObject(value));
            ConsoleLogger.d("lic: ", assetLicenseFileInfo);
        } catch (Exception e) {
            // Missing assets, bad Base64 or malformed JSON are all logged and leave
            // assetLicenseFileInfo unchanged.
            ConsoleLogger.e("parse lic fail", e);
        }
    }

    public static boolean playerSdkNotInit() {
        // The check depends only on whether initVideoPlayerSDK published a config, and it logs a
        // warning on every failed check.
        boolean notInit = VodEnv.getConfig() == null;
        if (notInit) {
            ConsoleLogger.w("vod sdk not init");
        }
        return notInit;
    }

    /**
     * Holds the decoded license fields, with time values kept exactly as stored in the file.
     */
    public static class LicenseFileInfo {
        String id;
        long startTime;
        long expireTime;
        String edition;
        int type;

        public static VodPlayerSDK.LicenseFileInfo create(JSONObject data) {
            LicenseFileInfo info = new LicenseFileInfo();
            try {
                info.id = data.optString("Id");
                info.type = data.optInt("Type");
                JSONArray modules = data.optJSONArray("Modules");
                // Edition and the time window are read only when there is exactly one module;
                // otherwise edition stays null and both times stay 0, while id and type are still
                // set.
                if (modules == null || modules.length() != 1) return info;
                JSONObject module = modules.optJSONObject(0);
                if (module == null) return info;
                info.edition = module.optString("Edition");
                info.startTime = module.optLong("StartTime");
                info.expireTime = module.optLong("ExpireTime");
            } catch (Exception e) {
                ConsoleLogger.e("parse lic exception", e);
            }
            return info;
        }

        @Override
        public String toString() {
            return "id='" + id + '\'' +
                    ", type=" + type +
                    ", edition='" + edition + '\'' +
                    ", startTime=" + startTime +
                    ", expireTime=" + expireTime;
        }
    }
}
