/*
 * Public static facade of the SDK. Each operation hands straight off to PSSDKInternal, and most
 * first log their name and arguments through ConsoleLogger.d, so no state lives in this class. A
 * host app builds a Config with its Builder and passes it to init, which reports through
 * PSSDKInitListener; hasInitialized can poll the result later. List queries answer through
 * FeedListResultListener or CategoryListResultListener with a FeedListLoadResult, and single
 * actions answer through ActionResultListener. createDetailFragment takes a DetailPageConfig and
 * an IxdaTraDetailPageListener, and the control-view, ad-provider and interceptor interfaces
 * declared here let the host customise the playback page.
 */
package com.bytedance.sdk.ixdatra.api;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.shortplay.internal.ConsoleLogger;
import com.bytedance.sdk.ixdatra.internal.DataApi;
import com.bytedance.sdk.shortplay.internal.PSSDKInternal;
import com.ss.ttvideoengine.Resolution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PSSDK {
    // 播放状态
    public static final int PLAYBACK_STATE_PLAY = 1;
    public static final int PLAYBACK_STATE_PAUSE = 2;
    // 滑动方向
    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_DOWN = 2;

    /**
     * 初始化SDK
     *
     * @param context
     * @param config
     * @param listener
     */
    public static void init(Context context, Config config, PSSDKInitListener listener) {
        // Nothing is logged or checked here, and the method returns nothing, so the outcome can
        // reach the caller only through listener.onInitFinished.
        PSSDKInternal.init(context, config, listener);
    }

    public static String getVersion() {
        // The string is fixed in this class and not read from the internal layer, so it is the
        // same before and after init.
        return "1.8.0.0";
    }

    public static boolean hasInitialized() {
        // Returns true only when the internal state equals 2. Every other state value reads as
        // false, so this method cannot tell those other states apart.
        return PSSDKInternal.getInitializeState() == 2;
    }

    public static void requestFeedList(int page, int pageSize, FeedListResultListener listener) {
        // The request methods below share this pattern: the arguments, including the listener
        // object, go to ConsoleLogger.d before the internal call, so the log records the call even
        // if the internal call then throws.
        ConsoleLogger.d("requestFeedList", page, pageSize, listener);
        PSSDKInternal.requestFeedList(page, pageSize, listener);
    }

    public static void requestCategoryList(String language, CategoryListResultListener listener) {
        // The log tag says getCategoryList although the public method is requestCategoryList, so
        // search the logs under the internal name.
        ConsoleLogger.d("getCategoryList", language, listener);
        PSSDKInternal.getCategoryList(language, listener);
    }

    public static void requestFeedListByCategoryIds(
            List<Long> excludeIds, List<Long> includeIds, int page, int pageSize,
            FeedListResultListener listener) {
        // Both id lists are forwarded untouched. This method applies no null or empty handling of
        // its own.
        ConsoleLogger.d("requestFeedListByCategoryIds", excludeIds, includeIds, page, pageSize, listener);
        PSSDKInternal.requestFeedListByCategoryIds(excludeIds, includeIds, page, pageSize, listener);
    }

    public static void requestPopularDrama(int page, int pageSize, FeedListResultListener listener) {
        ConsoleLogger.d("requestPopularDrama", page, pageSize, listener);
        PSSDKInternal.requestPopularDrama(page, pageSize, listener);
    }

    public static void requestNewDrama(int page, int pageSize, FeedListResultListener listener) {
        ConsoleLogger.d("requestNewDrama", page, pageSize, listener);
        PSSDKInternal.requestNewDrama(page, pageSize, listener);
    }

    public static void searchDrama(String keyword, boolean preMatch, int page, int pageSize,
                                   FeedListResultListener listener) {
        ConsoleLogger.d("searchDrama", keyword, preMatch, page, pageSize, listener);
        // keyword and preMatch are forwarded as given, and the paging pair keeps the same
        // page-then-pageSize order as the other feed queries.
        PSSDKInternal.searchDrama(keyword, preMatch, page, pageSize, listener);
    }

    public static void requestDramaByTag(long tagId, int page, int pageSize, FeedListResultListener listener) {
        ConsoleLogger.d("requestDramaByTag", tagId, page, pageSize, listener);
        PSSDKInternal.requestDramaByTag(tagId, page, pageSize, listener);
    }

    /**
     * 设置内容语言列表
     *
     * @param languages
     */
    public static void setContentLanguages(List<String> languages) {
        ConsoleLogger.d("set content languages to ", languages);
        // The list is forwarded as given. getContentLanguages reads the value back through the
        // internal layer and is annotated nullable, so readers must handle null.
        PSSDKInternal.setContentLanguages(languages);
    }

    /**
     * @deprecated 请使用 setContentLanguages
     *
     * @param language
     */
    @Deprecated
    public static void setContentLanguage(String language) {
        ConsoleLogger.d("set content language to ", language);
        PSSDKInternal.setContentLanguage(language);
    }

    /**
     * 设置是否为适龄用户
     *
     * @param eligibleAudience
     */
    public static void setEligibleAudience(boolean eligibleAudience) {
        ConsoleLogger.d("set eligibleAudience to ", eligibleAudience);
        PSSDKInternal.setEligibleAudience(eligibleAudience);
    }

    /**
     * 获取内容语言列表
     */
    public static @Nullable List<String> getContentLanguages() {
        return PSSDKInternal.getContentLanguages();
    }

    public static void checkPlayStatus(ServiceCheckResultListener listener) {
        ConsoleLogger.d("checkPlayStatus: ", listener);
        PSSDKInternal.checkPlayStatus(listener);
    }

    /**
     * A like is addressed by both drama and episode id, while setCollected below takes only the
     * drama id.
     */
    public static void setLike(long dramaId, long episodeId, boolean like, ActionResultListener listener) {
        ConsoleLogger.d("setLike", dramaId, episodeId, like, listener);
        PSSDKInternal.setLike(dramaId, episodeId, like, listener);
    }

    public static void setCollected(long dramaId, boolean collect, ActionResultListener listener) {
        ConsoleLogger.d("setCollected", dramaId, collect, listener);
        PSSDKInternal.setCollected(dramaId, collect, listener);
    }

    public static void reportRevenueInfo(RevenueInfo revenueInfo) {
        ConsoleLogger.d("reportRevenueInfo: ", revenueInfo);
        PSSDKInternal.reportRevenueInfo(revenueInfo);
    }

    public static @Nullable IxdaTraFragment createDetailFragment(@NonNull IxdaTra dramaItem, @Nullable DetailPageConfig config, @Nullable IxdaTraDetailPageListener listener) {
        // Returns whatever the internal factory returns, which the annotation allows to be null,
        // so check the result before attaching the fragment. config and listener may both be null
        // here.
        return PSSDKInternal.createDramaDetailFragment(dramaItem, config, listener);
    }

    /**
     * 清理短剧sdk本地缓存
     */
    public static void clearLocalCache() {
        ConsoleLogger.d("clearLocalCache");
        PSSDKInternal.clearLocalCache();
    }

    /**
     * Settings passed to init. Every field is final and copied once from the Builder, so a Config
     * does not change after build().
     */
    public static class Config {
        public final String licenseAssertPath;

        public final String appId;
        public final String vodAppId;
        public final boolean debug;
        public final String userId;
        public final String securityKey;
        public final long requestTimeoutMs;
        public final boolean autoInitVideoPlayer;

        /**
         * The constructor is private, so Builder.build() is the only way to obtain a Config.
         */
        private Config(Builder builder) {
            this.appId = builder.appId;
            this.licenseAssertPath = builder.licenseAssertPath;
            this.debug = builder.debug;
            this.userId = builder.userId;
            this.securityKey = builder.securityKey;
            this.vodAppId = builder.vodAppId;
            this.autoInitVideoPlayer = builder.autoInitVideoPlayer;
            this.requestTimeoutMs = builder.requestTimeoutMs;
        }

        public static class Builder {
            private String appId;
            private String licenseAssertPath;
            private String vodAppId;
            /**
             * Defaults are autoInitVideoPlayer true, debug false, requestTimeoutMs 0, and every
             * string null until its setter runs. build() validates nothing, so missing values go
             * straight into init.
             */
            private boolean autoInitVideoPlayer = true;
            // 是否为调试模式
            private boolean debug;
            // 用户Id
            private String userId;
            private String securityKey;
            /**
             * Set through requestTimeout, whose name drops the Ms suffix. The value is stored
             * unchanged, so requestTimeout(5000) gives requestTimeoutMs 5000.
             */
            private long requestTimeoutMs;

            public Builder appId(String appId) {
                this.appId = appId;
                return this;
            }

            public Builder licenseAssertPath(String path) {
                this.licenseAssertPath = path;
                return this;
            }

            public Builder vodAppId(String vodAppId) {
                this.vodAppId = vodAppId;
                return this;
            }

            public Builder debug(boolean debug) {
                this.debug = debug;
                return this;
            }

            public Builder userId(String userId) {
                this.userId = userId;
                return this;
            }

            public Builder securityKey(String sign) {
                this.securityKey = sign;
                return this;
            }

            public Builder requestTimeout(long millis) {
                this.requestTimeoutMs = millis;
                return this;
            }

            public Builder autoInitVideoPlayer(boolean auto) {
                this.autoInitVideoPlayer = auto;
                return this;
            }

            /**
             * Each call makes a new Config from the current builder fields, so one builder can
             * produce several configs. Setter calls made after a build affect only configs built
             * later.
             */
            public Config build() {
                return new Config(this);
            }
        }
    }

    public interface PSSDKInitListener {
        /**
         * 初始化完成
         *
         * @param success 成功/失败
         */
        void onInitFinished(boolean success, ErrorInfo error);
    }

    /**
     * Re-declares the generic DataApi callbacks with IxdaTra bound, so implementers see concrete
     * signatures. This one type serves the feed, category-filtered, popular, new, search and tag
     * queries.
     */
    public interface FeedListResultListener extends DataApi.DataListRequestListener<IxdaTra> {
        @Override
        void onFail(ErrorInfo error);

        @Override
        void onSuccess(FeedListLoadResult<IxdaTra> result);
    }

    /**
     * The same pattern bound to IxdaTra.IxdaTraCategory. In this class only requestCategoryList
     * uses it.
     */
    public interface CategoryListResultListener extends DataApi.DataListRequestListener<IxdaTra.IxdaTraCategory> {
        @Override
        void onFail(ErrorInfo error);

        @Override
        void onSuccess(FeedListLoadResult<IxdaTra.IxdaTraCategory> result);
    }

    public interface ActionResultListener {
        void onSuccess();

        void onFail(ErrorInfo error);
    }

    /**
     * A code-and-message pair. The prebuilt instances below are static singletons, but the
     * constructor is public, so compare code values rather than references.
     */
    public static class ErrorInfo {
        public static final int ERROR_CODE_CURRENT_COUNTRY_NOT_SUPPORT = 10011; // 当前所在的国家不支持

        /**
         * The prebuilt instances use codes 0, -2 and -3. 10011 exists only as a code constant with
         * no matching instance.
         */
        public static final ErrorInfo SUCCESS = new ErrorInfo(0, "Success");
        public static final ErrorInfo SDK_NOT_INITIALIZED = new ErrorInfo(-2, "SDK not initialized");
        public static final ErrorInfo SDK_NOT_AVAILABLE_BY_AGE_LOWER_THAN_18 = new ErrorInfo(-3, "Not available for current user");

        public final int code;
        public final String msg;

        public ErrorInfo(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public String toString() {
            return "ErrorInfo{" +
                    "code=" + code +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }

    public interface ServiceCheckResultListener {
        void onCheckResult(ServiceAvailableResult result);
    }

    /**
     * The three outcomes that checkPlayStatus can deliver through
     * ServiceCheckResultListener.onCheckResult.
     */
    public enum ServiceAvailableResult {
        SUPPORT,
        NOT_SUPPORT,
        NETWORK_ERROR
    }

    /**
     * Mutable result holder. hasMore and fromCache default to false, and dataList is final and
     * created empty, so readers never get a null list, only an empty one.
     */
    public static class FeedListLoadResult<T> {
        public boolean hasMore;
        public final List<T> dataList = new ArrayList<>();
        public boolean fromCache; // 数据是否来自缓存

        @Override
        public String toString() {
            return super.toString();
        }
    }

    public static class RevenueInfo {
        public enum RevenueType {
            IAP(1), // 内购
            IAA(2); // 广告

            public final int type;

            RevenueType(int type) {
                this.type = type;
            }
        }

        public enum CurrencyType {
            USD("USD"),
            VND("VND"),
            CNY("CNY"),
            THP("THP"),
            RM("RM"),
            IDR("IDR"),
            SGD("SGD");

            private final String name;

            CurrencyType(String name) {
                this.name = name;
            }

            public final String getName() {
                return name;
            }
        }

        /**
         * A null currency leaves the currency field null instead of throwing. Otherwise the enum's
         * stored code string is copied, so CurrencyType.USD gives "USD". Because the field is
         * public, it can later hold a string outside the enum.
         */
        public RevenueInfo(RevenueType type, CurrencyType currency) {
            this.revenueType = type;
            if (currency != null) {
                this.currency = currency.getName();
            }
        }

        /**
         * revenueType is the only final field. The rest are set through the chained setters below,
         * each of which returns this, e.g. new RevenueInfo(RevenueType.IAA,
         * CurrencyType.USD).revenue(0.5f).adFormat(AdFormat.BANNER).
         */
        public final RevenueType revenueType;

        /**
         * Stays 0 until revenue(float) is called, so a report sent without that call carries a
         * zero amount.
         */
        public float dollars;
        public String currency;
        // 收益是否与解锁相关
        public boolean aboutUnlock;
        // AdMob/Meta/Tiktok...
        public String adnName;
        public AdFormat adFormat; // 广告的格式

        public enum AdFormat {
            BANNER(1), // 横幅广告
            INTERSTITIAL_IMAGE(2), // 插页式图片广告
            APP_OPEN(3), // 应用打开广告
            PRELOAD_APP_OPEN(4), // 预加载的应用打开广告
            NATIVE(5), // 原生广告
            IN_STREAM_VIDEO(6), // 流内视频广告
            REWARD_VIDEO(7), // 激励视频广告
            INTERSTITIAL_VIDEO(8), // 插页式视频广告
            DRAW(9), // 视频feed流广告
            MIXED(10), // 混合型广告
            REWARD_INTERSTITIAL(11); // 激励插屏广告

            public final int type;

            AdFormat(int type) {
                this.type = type;
            }
        }

        public RevenueInfo revenue(float dollars) {
            this.dollars = dollars;
            return this;
        }

        public RevenueInfo aboutUnlock(boolean aboutUnlock) {
            this.aboutUnlock = aboutUnlock;
            return this;
        }

        public RevenueInfo adnName(String adnName) {
            this.adnName = adnName;
            return this;
        }

        public RevenueInfo adFormat(AdFormat adFormat) {
            this.adFormat = adFormat;
            return this;
        }
    }

    public interface IxdaTraBlockResultListener {
        void onIxdaTraUnlocked();
    }

    /**
     * Options for the detail page. Some fields are final, but startPlayIndex, displayBottomView,
     * displayMode, startPlayAtTimeSeconds, isForbiddenScrollToUnlock, startPlayIconDrawable and
     * coverImageScaleType stay public and writable after build.
     */
    public static class DetailPageConfig {
        // 自动进入沉浸模式前的空闲时长
        public final long idleTimeMs;
        public int startPlayIndex;
        // 是否隐藏左上角的关闭按钮与标题
        public final boolean hideLeftTopCloseAndTitle;
        public final IxdaTraDetailPageCloseListener closeListener;
        public final boolean autoPlayNextEnable;
        public final boolean playSingleItem;
        /**
         * These are the keys for the four per-position text maps. A position with no entry is
         * simply absent from a map rather than stored with a default.
         */
        public static final int TEXT_POS_TOP_TITLE = 1;
        public static final int TEXT_POS_BOTTOM_TITLE = 2;
        public static final int TEXT_POS_BOTTOM_DESC = 3;
        public final SparseIntArray textSizes;
        public final SparseIntArray textColors;
        public final SparseArray<Typeface> textTypeFaces;
        public final SparseBooleanArray textVisibility;
        public final AdCustomProvider adCustomProvider;
        public final int videoProgressBarMarginToBottom;
        public boolean displayBottomView; // 是否显示底部区域内的额外视图
        public int displayMode; // 视频展示模式
        public int startPlayAtTimeSeconds; // 开始播放的时间点，单位秒
        public final IClickInterceptor videoClickInterceptor; // 视频页点击拦截器
        // 是否展示进度条
        public final boolean displayProgressBar;
        public final Drawable defaultCoverImage;
        public boolean isForbiddenScrollToUnlock;

        public Drawable startPlayIconDrawable;
        public ImageView.ScaleType coverImageScaleType;

        /**
         * The four Sparse* maps are assigned by reference, not copied, so this config shares them
         * with its builder. Text settings added to the builder after build() also appear in
         * configs already built, while scalar fields are fixed at construction.
         */
        public DetailPageConfig(Builder builder) {
            this.idleTimeMs = builder.idleTimeMs;
            this.startPlayIndex = builder.startPlayIndex;
            this.hideLeftTopCloseAndTitle = builder.hideLeftTopCloseAndTitle;
            this.closeListener = builder.closeListener;
            this.textSizes = builder.textSizes;
            this.textColors = builder.textColors;
            this.textTypeFaces = builder.textTypeFaces;
            this.autoPlayNextEnable = builder.autoPlayNextEnable;
            this.playSingleItem = builder.playSingleItem;
            this.textVisibility = builder.textVisibility;
            this.videoProgressBarMarginToBottom = builder.videoProgressBarMargin;
            this.adCustomProvider = builder.adCustomProvider;
            this.displayBottomView = builder.displayBottomView;
            this.displayMode = builder.displayMode;
            this.startPlayAtTimeSeconds = builder.startPlayAtTimeSeconds;
            this.videoClickInterceptor = builder.videoClickInterceptor;
            this.displayProgressBar = builder.displayProgressBar;
            this.defaultCoverImage = builder.defaultCoverImage;
            this.isForbiddenScrollToUnlock = builder.isForbiddenScrollToUnlock;
            this.startPlayIconDrawable = builder.startPlayIconDrawable;
            this.coverImageScaleType = builder.coverImagescaleType;
        }

        public static class Builder {
            /**
             * Stays 0 unless enableImmersiveMode is called, which stores the milliseconds with no
             * range check.
             */
            private long idleTimeMs;
            /**
             * Starts at 1, and only positive values replace it. startPlayIndex(0) or
             * startPlayIndex(-2) keeps the previous value, while startPlayIndex(3) sets 3.
             */
            private int startPlayIndex = 1;
            private boolean hideLeftTopCloseAndTitle;
            private IxdaTraDetailPageCloseListener closeListener;
            private final SparseIntArray textSizes = new SparseIntArray();
            private final SparseIntArray textColors = new SparseIntArray();
            private final SparseArray<Typeface> textTypeFaces = new SparseArray<>();
            private boolean autoPlayNextEnable;
            private boolean playSingleItem;
            private final SparseBooleanArray textVisibility = new SparseBooleanArray();
            private int videoProgressBarMargin = 0;
            private AdCustomProvider adCustomProvider;
            /**
             * These options are on without any setter call. displayBottomView and
             * displayProgressBar start true, while displayMode and videoProgressBarMargin start at
             * 0.
             */
            private boolean displayBottomView = true;
            private int displayMode = 0; // 视频展示模式
            private int startPlayAtTimeSeconds; // 开始播放的时间点，单位秒
            private IClickInterceptor videoClickInterceptor; // 视频页点击拦截器
            private boolean displayProgressBar = true;
            private Drawable defaultCoverImage;
            private boolean isForbiddenScrollToUnlock;
            private Drawable startPlayIconDrawable; // 开始播放按钮的图片
            private ImageView.ScaleType coverImagescaleType; // 剧集封面的缩放模式

            public Builder enableImmersiveMode(long millSecond) {
                idleTimeMs = millSecond;
                return this;
            }

            public Builder startPlayIndex(int index) {
                if (index > 0) {
                    startPlayIndex = index;
                }
                return this;
            }

            public Builder hideLeftTopCloseAndTitle(boolean hide, IxdaTraDetailPageCloseListener closeListener) {
                // The hide flag and the close listener are always set together. Calling this again
                // replaces both, and passing null clears the listener.
                hideLeftTopCloseAndTitle = hide;
                this.closeListener = closeListener;
                return this;
            }

            public Builder enableAutoPlayNext(boolean enable) {
                this.autoPlayNextEnable = enable;
                return this;
            }

            public Builder playSingleItem(boolean playSingleItem) {
                this.playSingleItem = playSingleItem;
                return this;
            }

            public Builder displayTextSize(int pos, int size) {
                // Meant to be keyed by a TEXT_POS_* constant, though any int is accepted. A second
                // call for the same pos overwrites the first: size 14 then 18 for
                // TEXT_POS_TOP_TITLE leaves 18. Color, font and visibility behave the same way.
                this.textSizes.put(pos, size);
                return this;
            }

            public Builder displayTextColor(int pos, int color) {
                this.textColors.put(pos, color);
                return this;
            }

            public Builder displayTextFont(int pos, Typeface typeface) {
                this.textTypeFaces.put(pos, typeface);
                return this;
            }

            public Builder displayTextVisibility(int pos, boolean visible) {
                this.textVisibility.put(pos, visible);
                return this;
            }

            /**
             * 设置视频进度条距离底部的距离，负数按0处理
             */
            public Builder progressBarMarginToBottom(int margin) {
                this.videoProgressBarMargin = margin < 0 ? 0 : margin;
                return this;
            }

            public Builder adCustomProvider(AdCustomProvider adCustomProvider) {
                this.adCustomProvider = adCustomProvider;
                return this;
            }

            public Builder displayBottomExtraView(boolean visible) {
                this.displayBottomView = visible;
                return this;
            }

            public Builder setVideoDisplayMode(int displayMode) {
                this.displayMode = displayMode;
                return this;
            }

            public Builder startPlayAtTimeSeconds(int time) {
                // Negative times are ignored and the previous value stays, which is 0 by default.
                // Zero itself is accepted and resets an earlier start time.
                if (time >= 0) {
                    this.startPlayAtTimeSeconds = time;
                }
                return this;
            }

            public Builder setVideoClickInterceptor(IClickInterceptor interceptor) {
                this.videoClickInterceptor = interceptor;
                return this;
            }

            public Builder displayProgressBar(boolean visible) {
                this.displayProgressBar = visible;
                return this;
            }

            public Builder isForbiddenScrollToUnlock(boolean isForbiddenScrollToUnlock) {
                this.isForbiddenScrollToUnlock = isForbiddenScrollToUnlock;
                return this;
            }

            public Builder startPlayIconImage(Drawable drawable) {
                this.startPlayIconDrawable = drawable;
                return this;
            }

            public Builder setDefaultCoverImage(Drawable drawable) {
                this.defaultCoverImage = drawable;
                return this;
            }

            public Builder setCoverImageScaleType(ImageView.ScaleType scaleType) {
                this.coverImagescaleType = scaleType;
                return this;
            }

            public DetailPageConfig build() {
                return new DetailPageConfig(this);
            }
        }
    }

    public enum ControlStatus {
        Normal,
        Selected,
    }

    public static class StatusExtraInfo {
        public int totalLikeCount;
        public int totalCollectCount;

        /**
         * episodeData is dereferenced without a check, so it must not be null. A null dramaItem is
         * allowed and leaves totalCollectCount at 0.
         */
        public StatusExtraInfo(IxdaTra dramaItem, EpisodeData episodeData) {
            this.totalLikeCount = episodeData.totalLikeCount;
            if (dramaItem != null) {
                this.totalCollectCount = dramaItem.totalCollectCount;
            }
        }
    }

    /**
     * Base contract for host-supplied control views. getControlViewType identifies the view by a
     * ControlViewType, and bindItemData gives it the fragment, drama and episode index to show.
     */
    public interface IControlView {
        ControlViewType getControlViewType();

        void bindItemData(IxdaTraFragment fragment, IxdaTra dramaItem, int episodeIndex);
    }

    /**
     * Two-state variant. The current ControlStatus is read per drama and episode and handed to
     * onClicked. setCurrentStatus then receives a status together with a StatusExtraInfo carrying
     * the like and collect totals.
     */
    public interface IControlStatusView extends IControlView {
        ControlStatus getCurrentStatus(IxdaTra dramaItem, int episodeIndex);

        // 返回点击后的状态
        ControlStatus onClicked(IxdaTra dramaItem, int episodeIndex,
                                PSSDK.ControlStatus currentStatus);

        void setCurrentStatus(IxdaTra dramaItem, int episodeIndex,
                              PSSDK.ControlStatus controlStatus, StatusExtraInfo extraInfo);
    }

    public interface IControlLoadingView extends IControlView {
        void startAnimating();
        void stopAnimating();
    }

    public interface IxdaTraDetailPageListener {
        void onEnterImmersiveMode();

        void onExitImmersiveMode();

        void onOverScroll(int direction);

        /**
         * type tells whether the selected item is a video or an ad entry, alongside its global
         * position.
         */
        void onItemSelected(int globalPos, ItemType type, int percentPos);

        void onVideoPlayStateChanged(IxdaTra ixdaTra, int currentEpIndex, int playState);

        void onVideoPlayCompleted(IxdaTra ixdaTra, int currentEpIndex);

        void onVideoInfoFetched(IxdaTra ixdaTra, int currentEpIndex, VideoPlayInfo info);

        void onProgressChange(IxdaTra ixdaTra, int currentEpIndex, int progress, int duration);

        void onIxdaTraPlayed(IxdaTra ixdaTra, int currentEpIndex, EpisodeData episode);

        boolean isNeedBlock(IxdaTra ixdaTra, int currentEpIndex);

        /**
         * The IxdaTraBlockResultListener passed in exposes onIxdaTraUnlocked, the only callback
         * the host is given here for reporting an unlock.
         */
        void showAdIfNeed(IxdaTra dramaItem, int currentEpIndex, IxdaTraBlockResultListener listener);

        List<View> onObtainPlayerControlViews();
        
        boolean onPlayFailed(ErrorInfo errorInfo);

        enum ItemType {
            VIDEO, AD,
        }
    }

    public interface IxdaTraDetailPageCloseListener {
        boolean onCloseClicked();
    }

    public static class VideoPlayInfo {
        public final Resolution[] supportResolutions;
        public final Resolution currentResolution;

        public VideoPlayInfo(Resolution[] supportResolutions, Resolution currentResolution) {
            // The caller's array is sorted in place by ascending Resolution.getIndex() and then
            // stored, so the passed array is reordered: indices 3, 1, 2 become 1, 2, 3. A null
            // array throws here.
            Arrays.sort(supportResolutions, new Comparator<Resolution>() {
                @Override
                public int compare(Resolution o1, Resolution o2) {
                    return o1.getIndex() - o2.getIndex();
                }
            });
            this.supportResolutions = supportResolutions;

            this.currentResolution = currentResolution;
        }
    }

    public interface DrawAdProvider {
        void onPrepareAd();

        void onDestroy();

        View onObtainAdView(int width, int height);
    }

    /**
     * Pairs a DrawAdProvider with a list of integer positions. The provider's onObtainAdView
     * receives the width and height of the view it must return.
     */
    public interface AdCustomProvider {
        DrawAdProvider getDrawAdProvider();

        List<Integer> getDetailDrawAdPositions();
    }

    public enum ControlViewType {
        Like(1), Collect(2), Share(3), Loading(4), ERROR_PAGE(5),
        PROGRESS_BAR(6),
        CUSTOM(99);

        public final int type;

        ControlViewType(int type) {
            this.type = type;
        }
    }

    public interface IControlProgressBar extends IControlView {
        void onProgressChanged(int progress, int duration);
    }

    public interface IClickInterceptor {
        boolean onInterceptClick();
    }
}
