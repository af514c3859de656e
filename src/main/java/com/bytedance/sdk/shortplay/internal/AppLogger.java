/*
 * Sends this SDK's analytics events through its own AppLog instance and adds device, app and
 * content fields to each one. init must run first: it creates and configures the instance, and
 * registers an observer that passes device ids to DeviceUtils. It also creates the session id
 * shared by every later event. Each public report method wraps its own fields in an
 * IEventParamsGenerator and hands it to reportEvent. reportEvent checks the strategy gate on the
 * caller's thread, then on a worker thread builds the params, merges content and episode fields,
 * adds the common fields and calls onEventV3.
 */
package com.bytedance.sdk.shortplay.internal;

import okhttp3.Response;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IAppLogInstance;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.encryptor.EncryptorUtil;
import com.bytedance.sdk.ixdatra.api.PSSDK;
import com.bytedance.sdk.ixdatra.api.IxdaTra;
import com.bytedance.sdk.shortplay.internal.stragegy.StrategyCenterUtils;
import com.bytedance.sdk.shortplay.internal.utils.NetworkUtil;
import com.ss.ttvideoengine.TTVideoEngine;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志收集服务
 */
public class AppLogger {

    private static final String TAG = "PSSDK.AppLogger";

    /**
     * 播放器播放事件
     */
    public static final String TYPE_PLAYER_PLAY = "player_play";

    /**
     * 播放器滑动事件
     */
    public static final String TYPE_PLAYER_SLIDE = "player_slide";

    /**
     * 播放器播放停止事件
     */
    public static final String TYPE_PLAYER_STOP = "player_stop";

    /**
     * 播放器播放错误事件
     */
    public static final String TYPE_PLAYER_ERROR = "player_error";

    /**
     * 播放器开始渲染事件
     */
    public static final String TYPE_PLAYER_RENDER_START = "player_render_start";

    public static final String TYPE_PLAYER_USER_EXP_TIME = "player_user_exp_time";

    /**
     * 修改播放视频分辨率的事件
     */
    public static final String TYPE_CHANGE_RESOLUTION = "change_resolution";

    /**
     * 控制面板View被添加的事件
     */
    public static final String TYPE_CONTROL_VIEW_ADD = "controlview_add";

    /**
     * banner广告展示事件
     */
    public static final String TYPE_BANNER_AD_SHOW = "banner_ad_show";

    /**
     * 信息流广告展示事件
     */
    public static final String TYPE_NATIVE_AD_SHOW = "native_ad_show";

    /**
     * 商业化事件埋点
     */
    public static final String TYPE_REVENUE = "ixdatra_revenue";

    /**
     * 服务端接口请求错误
     */
    public static final String TYPE_REQUEST_SERVER_ERROR = "request_server_error";

    /**
     * SDK初始化耗时
     */
    public static final String TYPE_SDK_INIT = "sdk_init";

    /**
     * SDK后台事件
     */
    public static final String TYPE_SDK_BACKSTAGE = "sdk_backstage";

    public static final String TYPE_REQUEST_MONITOR = "request_monitor";

    /**
     * Null until init runs. DeviceUtils.getAppLogDeviceId also reads it to get the live device id.
     */
    public static IAppLogInstance logInstance;


    /**
     * Set to a new random UUID on each init and sent as session_id with every event, so all events
     * from one init share it.
     */
    private static String sSessionId;

    /**
     * Returns how long set-up took in milliseconds. It uses elapsedRealtime, which is monotonic,
     * so wall-clock changes do not skew the result.
     */
    public static long init(Context context) {
        long start = SystemClock.elapsedRealtime();
        logInstance = AppLog.newInstance();
        InitConfig config = new InitConfig("567658", "pssdk");
        config.setUriConfig(1);
        config.setMacEnable(false);
        config.setImeiEnable(false);
        // Auto start is on and auto tracking is off, so only events this class reports explicitly
        // are sent.
        config.setAutoStart(true);
        config.setAutoTrackEnabled(false);
        logInstance.init(context, config);

        // Both id callbacks forward the device id to DeviceUtils.setDid, which ignores empty or
        // unchanged values, so repeated callbacks cause no extra writes. The AB and config
        // callbacks are left empty.
        logInstance.addDataObserver(new IDataObserver() {
            @Override
            public void onIdLoaded(String did, String iid, String ssid) {
                DeviceUtils.setDid(did);
            }

            @Override
            public void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid, String oldSsid, String newSsid) {
                DeviceUtils.setDid(newDid);
            }

            @Override
            public void onRemoteAbConfigGet(boolean b, JSONObject jsonObject) {

            }

            @Override
            public void onRemoteConfigGet(boolean b, JSONObject jsonObject) {

            }

            @Override
            public void onAbVidsChange(String abVid, String abVer) {

            }
        });

        sSessionId = UUID.randomUUID().toString();
        ConsoleLogger.d(EncryptorUtil.class);
        return SystemClock.elapsedRealtime() - start;
    }

    /**
     * Sends an event with no caller fields; reportEvent starts from an empty object and then adds
     * the common fields.
     */
    public static void onEvent(String event) {
        reportEvent(event, null, null, null);
    }

    /**
     * The generator returns the caller's own JSONObject, so the worker thread adds the common
     * fields to that same object after this method returns.
     */
    public static void onEvent(String event, JSONObject params) {
        reportEvent(event, null, null, new IEventParamsGenerator() {
            @Override
            public JSONObject generateEventParams() {
                return params;
            }
        });
    }

    /**
     * Drops the event silently when init has not run or there is no content item. Only
     * category_id, ixdatra_id and ixdatra_language are added here; ixdaTra is not passed on to
     * reportEvent, so s_type and tags are not added for these events.
     */
    public static void onEventWithIxdaTra(String event, JSONObject params, IxdaTra ixdaTra) {
        if (logInstance == null || ixdaTra == null) {
            return;
        }
        reportEvent(event, null, null, new IEventParamsGenerator() {
            @Override
            public JSONObject generateEventParams() {
                JSONObject jParam = params;
                if (jParam == null) {
                    jParam = new JSONObject();
                }
                try {
                    jParam.put("category_id", createCategoryIdListStr(ixdaTra.categories));
                    jParam.put("ixdatra_id", ixdaTra.id);
                    jParam.put("ixdatra_language", ixdaTra.language);
                } catch (JSONException e) {
                }
                return jParam;
            }
        });
    }


    /**
     * Joins the category ids with commas, for example ids 3 and 7 give "3,7". A null or empty list
     * gives null, and org.json's put with a null value removes the key, so the field is left out
     * rather than sent empty.
     */
    private static String createCategoryIdListStr(List<IxdaTra.IxdaTraCategory> categories) {
        if (categories == null || categories.isEmpty()) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (IxdaTra.IxdaTraCategory category : categories) {
            if (result.length() > 0) {
                result.append(",");
            }
            result.append(category.id);
        }
        return result.toString();
    }

    /**
     * Same joining as createCategoryIdListStr, applied to tag ids.
     */
    private static String createTagIdListStr(List<IxdaTra.Tag> tags) {
        if (tags == null || tags.isEmpty()) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (IxdaTra.Tag tag : tags) {
            if (result.length() > 0) {
                result.append(",");
            }
            result.append(tag.id);
        }
        return result.toString();
    }


    public static void reportEvent(final String type, @Nullable final EpisodePlayData episodePlayData,
                                   @Nullable final IxdaTra ixdaTra,
                                   @Nullable final IEventParamsGenerator generator) {
        // The strategy check runs on the caller's thread, so a blocked event type never schedules
        // any work.
        if (!StrategyCenterUtils.isAllowEventReport(type)) {
            return;
        }
        // An explicit ixdaTra takes priority over the one carried by episodePlayData.
        final IxdaTra finalIxdaTra;
        if (ixdaTra != null) {
            finalIxdaTra = ixdaTra;
        } else if (episodePlayData != null) {
            finalIxdaTra = episodePlayData.ixdaTraInfo;
        } else {
            finalIxdaTra = null;
        }
        // The generator, the common-field lookups and the send all run on the worker thread. This
        // keeps slow lookups such as the advertising id off the caller's thread.
        ThreadUtils.runOnWorkThread(new ThreadUtils.IRunnable("log") {
            @Override
            public void run() {
                JSONObject params = null;
                if (generator != null) {
                    params = generator.generateEventParams();
                }
                // A generator that returns null, or no generator at all, still yields an event
                // with the common fields.
                if (params == null) {
                    params = new JSONObject();
                }
                if (finalIxdaTra != null) {
                    try {
                        params.put("category_id", createCategoryIdListStr(finalIxdaTra.categories));
                        params.put("ixdatra_id", finalIxdaTra.id);
                        params.put("ixdatra_language", finalIxdaTra.language);
                        params.put("s_type", finalIxdaTra.sType);
                        params.put("tags", createTagIdListStr(finalIxdaTra.tags));
                    } catch (JSONException ignore) {
                    }
                }
                // The episode fields are added before fillCommonParams, so an episode's country is
                // kept; fillCommonParams only fills country when it is absent.
                if (episodePlayData != null) {
                    try {
                        params.put("ixdatra_index", episodePlayData.episodeData.index);
                        params.put("vid", episodePlayData.episodeData.vid);
                        params.put("country", episodePlayData.episodeData.country);
                    } catch (JSONException ignore) {
                    }
                }
                fillCommonParams(params);
                // Relies on init having set logInstance; unlike onEventWithIxdaTra, this path does
                // not check it.
                logInstance.onEventV3(type, params);
            }
        });
    }

    public static void reportRequestServerError(final Response response, final int errorCode, final String errorMsg) {
        reportEvent(TYPE_REQUEST_SERVER_ERROR, null, null, new IEventParamsGenerator() {
            @Override
            public JSONObject generateEventParams() {
                JSONObject params = new JSONObject();
                // url is written first, so if reading the response throws, the broad catch sends
                // the event without any of the three fields.
                try {
                    params.put("url", response.request().url());
                    params.put("error_code", errorCode);
                    params.put("error_msg", errorMsg);
                } catch (Exception ignore) {
                }
                return params;
            }
        });
    }

    /**
     * 播放器播放停止事件
     */
    public static void reportStopEvent(final int reason, final long duration, final String actionID,
                                       EpisodePlayData currentEpisodeData) {
        reportEvent(AppLogger.TYPE_PLAYER_STOP, currentEpisodeData, null, new IEventParamsGenerator() {
            @Override
            public JSONObject generateEventParams() {
                JSONObject params = new JSONObject();
                try {
                    params.put("reason", reason);
                    params.put("duration", duration);
                    params.put("action_id", actionID);
                } catch (JSONException ignore) {
                }
                return params;
            }
        });
    }

    /**
     * 播放器滑动事件
     */
    public static void reportPlayerSlideEvent(final int slide, final String actionID, EpisodePlayData currentEpisodeData) {
        reportEvent(AppLogger.TYPE_PLAYER_SLIDE, currentEpisodeData, null, new IEventParamsGenerator() {
            @Override
            public JSONObject generateEventParams() {
                JSONObject params = new JSONObject();
                try {
                    params.put("slide", slide);
                    params.put("action_id", actionID);
                } catch (JSONException ignore) {
                }
                return params;
            }
        });
    }

    /**
     * 播放器播放错误事件
     */
    public static void reportPlayErrorEvent(final com.ss.ttvideoengine.utils.Error error, EpisodePlayData ixdaTraVideoData) {
        reportEvent(TYPE_PLAYER_ERROR, ixdaTraVideoData, null, new IEventParamsGenerator() {
            @Override
            public JSONObject generateEventParams() {
                JSONObject params = new JSONObject();
                try {
                    params.put("code", error.code);
                    params.put("internal_code", error.internalCode);
                    params.put("description", error.description);
                    params.put("domain", error.domain);
                } catch (JSONException ignore) {
                }
                return params;
            }
        });
    }

    /**
     * 商业化事件
     */
    public static void reportRevenue(@Nullable EpisodePlayData episodePlayData,
                                     @Nullable final String actionID,
                                     @Nullable final PSSDK.RevenueInfo revenueInfo) {
        if (revenueInfo == null) {
            return;
        }
        // A null revenueInfo is dropped before any scheduling. Inside the generator, reason is 1
        // when the revenue is about unlocking and 2 otherwise, and ad_format is added only when
        // one is set.
        reportEvent(TYPE_REVENUE, episodePlayData, null, new IEventParamsGenerator() {
            @Override
            public JSONObject generateEventParams() {
                JSONObject result = new JSONObject();
                try {
                    result.put("activity", revenueInfo.revenueType.type);
                    result.put("revenue", revenueInfo.dollars);
                    result.put("currency", revenueInfo.currency);
                    result.put("adn_name", revenueInfo.adnName);
                    result.put("action_id", actionID);
                    result.put("reason", revenueInfo.aboutUnlock ? 1 : 2);
                    if (revenueInfo.adFormat != null) {
                        result.put("ad_format", revenueInfo.adFormat.type);
                    }
                } catch (Exception ignore) {
                }
                return result;
            }
        });
    }

    /**
     * All fields are written in one try block, so an exception from any lookup stops the fields
     * after it and the event is sent with only the earlier ones. event_id is a fresh UUID per
     * event, so every event can be told apart even within one session.
     */
    private static void fillCommonParams(JSONObject params) {
        try {
            params.put("android_os_version_int", Build.VERSION.SDK_INT);
            params.put("os_version", Build.VERSION.RELEASE);
            params.put("conn_type", NetworkUtil.getNetworkType());
            params.put("language", DeviceUtils.getDeviceLanguage());
            params.put("device_model", Build.MODEL);
            params.put("vendor", Build.MANUFACTURER);
            params.put("os", "android");
            params.put("site_id", PSSDKInternal.getConfig().appId);
            params.put("vod_app_id", PSSDKInternal.getConfig().vodAppId);
            params.put("user_id", PSSDKInternal.getConfig().userId);
            params.put("sdk_version", "1.8.0.0");
            params.put("session_id", sSessionId);
            params.put("ua", DeviceUtils.getUA());
            params.put("vod_sdk_version", VodPlayerSDK.getVersion());
            params.put("vod_device_id", TTVideoEngine.getDeviceID());
            params.put("applog_did", DeviceUtils.getAppLogDeviceId());
            params.put("gaid", DeviceUtils.getGAID());
            if (!params.has("country")) {
                params.put("country", DeviceUtils.getCountry());
            }
            params.put("app_version", DeviceUtils.getAppVersionName());
            params.put("event_id", UUID.randomUUID());
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns null before init has run.
     */
    public static String getSessionId() {
        return sSessionId;
    }

    /**
     * Called on the logging worker thread, not the caller's, so implementations should capture
     * values that will not change. A null return is replaced with an empty object.
     */
    public interface IEventParamsGenerator {

        @Nullable
        JSONObject generateEventParams();
    }

}
