/*
 * Preloads a list of video items strictly one after another, adding a subtitle preload right after
 * any video whose source carries subtitle data. start() calls process(), which takes the head of
 * mPendingList, marks it STARTED, moves it to mPreloadingList and hands it to the static preload()
 * with a one-shot callback. When a result comes back, the item leaves mPreloadingList, its state
 * is recorded and process() runs again. mPreloadStateMap holds every item's state and decides
 * mAllSuccess once both lists are empty, while stop() cancels what is in flight and drops what is
 * pending.
 */
package com.ss.ttvideoengine.strategy.preload;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.ttvideoengine.IPreLoaderItemCallBackListener;
import com.ss.ttvideoengine.PreLoaderItemCallBackInfo;
import com.ss.ttvideoengine.PreloaderURLItem;
import com.ss.ttvideoengine.PreloaderVidItem;
import com.ss.ttvideoengine.PreloaderVidSubtitleItem;
import com.ss.ttvideoengine.PreloaderVideoModelItem;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.SubDesInfoModelProvider;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.source.DirectUrlSource;
import com.ss.ttvideoengine.source.Source;
import com.ss.ttvideoengine.source.VidPlayAuthTokenSource;
import com.ss.ttvideoengine.source.VideoModelSource;
import com.ss.ttvideoengine.strategy.StrategyManager2;
import com.ss.ttvideoengine.strategy.source.StrategySource;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PreloadSync2 {
    private static final String TAG = "Strategy Preload2";
    public static final int STATE_IDLE = 0;
    public static final int STATE_STARTED = 1;
    public static final int STATE_RESULT_SUCCESS = 2;
    public static final int STATE_RESULT_ERROR = 3;
    public static final int STATE_RESULT_CANCELED = 4;

    /**
     * Used whenever the constructor receives a null factory.
     */
    private static final PreloadTaskFactory DEFAULT_FACTORY = new PreloadTaskFactory.Default();

    /**
     * Items not yet started, in run order; a video item is followed by its subtitle item when one
     * was created.
     */
    private final List<PreloadItem> mPendingList = new ArrayList<>();
    /**
     * Items handed to TTVideoEngine whose result has not yet arrived; completion waits until this
     * list is empty.
     */
    private final List<PreloadItem> mPreloadingList = new ArrayList<>();
    /**
     * Keyed by item equality, so two PreloadVideoItems with the same index and vid share one
     * entry; insertion order is kept.
     */
    private final Map<PreloadItem, Integer> mPreloadStateMap = new LinkedHashMap<>();
    private final PreloadTaskFactory mFactory;
    private final int mPreloadSizeInByte;
    private final String mReason;

    private PreloadListener2 mListener;
    private boolean mStopped;
    /**
     * Set when process() first finds both lists empty; it keeps onPreloadDone from firing twice.
     */
    private boolean mDone;
    /**
     * Snapshot taken at completion; false if any item ended as error or canceled, or stayed IDLE
     * because stop() dropped it.
     */
    private boolean mAllSuccess;

    /**
     * Builds the whole pending list up front; the caller's list is only read, not kept.
     */
    public PreloadSync2(@Nullable List<PreloadVideoItem> items,
                        @Nullable PreloadTaskFactory factory,
                        int preloadSizeInKB,
                        String reason) {
        initPendingList(items);

        mFactory = factory != null ? factory : DEFAULT_FACTORY;
        // Example: 800 KB gives 819200 bytes.
        mPreloadSizeInByte = preloadSizeInKB * 1024;
        mReason = reason;

        // Every pending item, including generated subtitle items, starts IDLE so isAllInState()
        // covers all of them.
        final int count = mPendingList.size();
        for (int i = 0; i < count; i++) {
            PreloadItem item = mPendingList.get(i);
            mPreloadStateMap.put(item, STATE_IDLE);
        }
    }

    /**
     * Marks each in-flight item CANCELED and asks TTVideoEngine to cancel its task by vid.
     * mPreloadingList is left as is, so the later result from the engine still removes the item
     * and may overwrite its state; clearing mPendingList means process() starts nothing more.
     */
    private void cancel(String reason) {
        for (PreloadItem item : mPreloadingList) {
            TTVideoEngineLog.d(TAG, "preload cancel " + item + " " + reason);
            mPreloadStateMap.put(item, STATE_RESULT_CANCELED);

            if (item instanceof PreloadVideoItem) {
                PreloadVideoItem videoItem = (PreloadVideoItem) item;
                TTVideoEngine.cancelPreloadTaskByVideoId(videoItem.source.vid());
            } else if (item instanceof PreloadSubtitleItem) {
                DirectUrlSource source = ((PreloadSubtitleItem) item).directUrlSource;
                if (source != null) {
                    TTVideoEngine.cancelPreloadTaskByVideoId(source.vid());
                }
            } else if (item instanceof PreloadSubtitleVidItem) {
                VidPlayAuthTokenSource source = ((PreloadSubtitleVidItem) item).vidSource;
                if (source != null) {
                    TTVideoEngine.cancelPreloadTaskByVideoId(source.vid());
                }
            }
        }
        mPendingList.clear();
    }

    /**
     * Copies the items in order and inserts a subtitle item right after a video whose
     * DirectUrlSource has at least one subtitle or whose VidPlayAuthTokenSource has a non-empty
     * subtitle auth token. Null or empty input leaves the list empty, so start() finishes at once
     * with isAllSuccess() true.
     */
    private void initPendingList(@Nullable List<PreloadVideoItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (PreloadVideoItem item: items) {
            mPendingList.add(item);

            StrategySource source = item.source;
            if (source instanceof DirectUrlSource) {
                DirectUrlSource directUrlSource = (DirectUrlSource) source;
                SubDesInfoModelProvider subtitleModel = directUrlSource.subtitleModel();
                if (subtitleModel != null && subtitleModel.subtitleCount() > 0) {
                    mPendingList.add(new PreloadSubtitleItem(item, directUrlSource));
                }
            } else if (source instanceof VidPlayAuthTokenSource) {
                VidPlayAuthTokenSource vidPlayAuthTokenSource = (VidPlayAuthTokenSource) source;
                if (!TextUtils.isEmpty(vidPlayAuthTokenSource.subtitleAuthToken())) {
                    mPendingList.add(new PreloadSubtitleVidItem(item, vidPlayAuthTokenSource));
                }
            }
        }

    }

    /**
     * Returns true on an empty map and false at the first differing entry; e.g. states SUCCESS,
     * SUCCESS, ERROR give false.
     */
    private boolean isAllInState(int state) {
        StrategyManager2.checkThread();

        for (Map.Entry<PreloadItem, Integer> entry : mPreloadStateMap.entrySet()) {
            if (entry.getValue() != state) {
                return false;
            }
        }
        return true;
    }

    /**
     * Log label for a state; an unknown code gives null.
     */
    @Nullable
    public static String mapState(int state) {
        switch (state) {
            case PreloadSync2.STATE_IDLE: return "idle";
            case PreloadSync2.STATE_RESULT_CANCELED: return "canceled";
            case PreloadSync2.STATE_RESULT_ERROR: return "error";
            case PreloadSync2.STATE_RESULT_SUCCESS: return "success";
            case PreloadSync2.STATE_STARTED: return "started";
            default: return null;
        }
    }

    /**
     * Builds the engine task for the item's kind through the factory, attaches a PreloadCallback
     * and queues it with TTVideoEngine.addTask; the result reaches listener later through that
     * callback.
     */
    private static void preload(@NonNull PreloadItem item,
                                long preloadSizeInByte,
                                @NonNull PreloadTaskFactory factory,
                                @NonNull PreloadCallback.InnerPreloadListener listener) {
        if (item instanceof PreloadVideoItem) {
            PreloadVideoItem videoItem = (PreloadVideoItem) item;
            Source.Type type = videoItem.source.type();
            switch (type) {
                case VIDEO_MODEL_SOURCE:
                    PreloaderVideoModelItem modelItem = factory.createVideoModelItem(
                            (VideoModelSource) videoItem.source, preloadSizeInByte);
                    modelItem.setCallBackListener(new PreloadCallback(item, listener));
                    TTVideoEngine.addTask(modelItem);
                    break;
                case DIRECT_URL_SOURCE:
                    PreloaderURLItem preloaderURLItem = factory.createUrlItem(
                            (DirectUrlSource) videoItem.source, preloadSizeInByte);
                    preloaderURLItem.setCallBackListener(new PreloadCallback(item, listener));
                    TTVideoEngine.addTask(preloaderURLItem);
                    break;
                case VID_PLAY_AUTH_TOKEN_SOURCE:
                    VidPlayAuthTokenSource tokenSource = (VidPlayAuthTokenSource) videoItem.source;
                    Resolution resolution = tokenSource.resolution();
                    PreloaderVidItem vidItem = factory.createVidItem(tokenSource, preloadSizeInByte);
                    // This callback also gets vidItem and the requested resolution so a fetched
                    // video model can update the item's resolution (key 4 in preloadItemInfo).
                    vidItem.setCallBackListener(new PreloadCallback(
                            item, listener, vidItem, resolution
                    ));
                    TTVideoEngine.addTask(vidItem);
                    break;
            }
        } else if (item instanceof PreloadSubtitleItem) {
            // Subtitles are requested with Long.MAX_VALUE as size rather than mPreloadSizeInByte.
            PreloaderURLItem preloaderURLItem = factory.createSubtitleUrlItem(
                    ((PreloadSubtitleItem) item).directUrlSource, Long.MAX_VALUE);
            // With no task to run, the error is reported synchronously, so the listener and the
            // next process() run inside this call.
            if (preloaderURLItem == null) {
                listener.onPreloadItemResult(item, STATE_RESULT_ERROR);
                return;
            }
            preloaderURLItem.setCallBackListener(new PreloadCallback(item, listener));
            TTVideoEngine.addTask(preloaderURLItem);
        } else if (item instanceof PreloadSubtitleVidItem) {
            PreloaderVidSubtitleItem vidSubtitleItem = factory.createSubtitleVidItem(
                    ((PreloadSubtitleVidItem) item).vidSource, Long.MAX_VALUE);
            if (vidSubtitleItem == null) {
                listener.onPreloadItemResult(item, STATE_RESULT_ERROR);
                return;
            }
            vidSubtitleItem.setCallBackListener(new PreloadCallback(item, listener));
            TTVideoEngine.addTask(vidSubtitleItem);
        }
    }

    /**
     * Either starts the next pending item or, when nothing is pending or in flight, finishes the
     * run once. It is re-entered from each item's result and from stop(), so completion happens in
     * whichever call finds both lists empty.
     */
    private void process() {
        if (mPendingList.isEmpty()) {
            // While an item is in flight nothing new starts and done waits for its result; mDone
            // stops a later process() from stop() from finishing again.
            if (mPreloadingList.isEmpty() && !mDone) {
                mDone = true;
                mAllSuccess = isAllInState(STATE_RESULT_SUCCESS);
                TTVideoEngineLog.d(TAG, "preload done");
                PreloadListener2 listener = this.mListener;
                if (listener != null) {
                    listener.onPreloadDone();
                }
            }
            return;
        }

        PreloadItem item = mPendingList.remove(0);
        // A null entry is skipped by moving on to the next one.
        if (item == null) {
            process();
            return;
        }

        // Captured per item so the result log shows how long that item took.
        final long time = SystemClock.elapsedRealtime();
        StringBuilder builder = new StringBuilder("preload start ").append(item).append(" ");
        com.bytedance.sdk.openadsdk.mediation.Rct.id.PP_2.POO9(mReason, builder, TAG);

        // The item is marked STARTED and tracked before preload() runs, because a failed subtitle
        // task reports its error inside that call and the callback must find it in
        // mPreloadingList.
        mPreloadStateMap.put(item, STATE_STARTED);
        mPreloadingList.add(item);
        preload(item, mPreloadSizeInByte, mFactory, new PreloadCallback.InnerPreloadListener() {
            @Override
            public void onPreloadItemResult(PreloadItem resultItem, int state) {
                StrategyManager2.checkThread();
                TTVideoEngineLog.d(TAG, "preload result " + resultItem + " " + mapState(state) + " time:" + (SystemClock.elapsedRealtime() - time));

                // remove() returns false for an item no longer tracked, e.g. a second result for
                // the same item; its state and the listener are then left alone, but process()
                // still runs.
                if (mPreloadingList.remove(resultItem)) {
                    mPreloadStateMap.put(resultItem, state);
                    // Only video items are reported outward; subtitle results only affect the
                    // state map and mAllSuccess.
                    if (mListener != null && resultItem instanceof PreloadVideoItem) {
                        mListener.onPreloadItemResult((PreloadVideoItem) resultItem, state);
                    }
                }

                process();
            }
        });
    }

    public boolean isAllSuccess() {
        StrategyManager2.checkThread();
        return mAllSuccess;
    }

    public boolean isDone() {
        StrategyManager2.checkThread();
        return mDone;
    }

    public void setListener(PreloadListener2 listener) {
        StrategyManager2.checkThread();
        this.mListener = listener;
    }

    public void start() {
        StrategyManager2.checkThread();
        process();
    }

    /**
     * Runs once; later calls return at once. The following process() finishes the run right away
     * when nothing is in flight, e.g. stop before start with three items marks done with
     * isAllSuccess() false since all stay IDLE; otherwise done comes after the in-flight result.
     */
    public void stop(String reason) {
        StrategyManager2.checkThread();
        if (mStopped) {
            return;
        }
        mStopped = true;
        cancel(reason);
        process();
    }

    /**
     * Bridges TTVideoEngine's preload callback to InnerPreloadListener: result keys are posted to
     * the StrategyManager2 handler as PreloadResultRunnable objects instead of calling the inner
     * listener directly, and notifySuccess, notifyError and notifyCanceled report SUCCESS, ERROR
     * or CANCELED for the wrapped item.
     */
    public static class PreloadCallback implements IPreLoaderItemCallBackListener {
        private final PreloadItem mItem;
        private final InnerPreloadListener mPreloadListener;
        private final PreloaderVidItem mPreloaderVidItem;
        private final Resolution mResolution;

        public PreloadCallback(@NonNull PreloadItem item, @NonNull InnerPreloadListener preloadListener) {
            this(item, preloadListener, null, null);
        }

        public PreloadCallback(@NonNull PreloadItem item,
                               @NonNull InnerPreloadListener preloadListener,
                               @Nullable PreloaderVidItem vidItem,
                               @Nullable Resolution resolution) {
            this.mItem = item;
            this.mPreloadListener = preloadListener;
            this.mPreloaderVidItem = vidItem;
            this.mResolution = resolution;
        }

        public static void notifySuccess(PreloadCallback callback) {
            callback.dispatchSuccess();
        }

        public static void notifyError(PreloadCallback callback) {
            callback.dispatchError();
        }

        public static void notifyCanceled(PreloadCallback callback) {
            callback.dispatchCanceled();
        }

        private void dispatchSuccess() {
            this.mPreloadListener.onPreloadItemResult(this.mItem, STATE_RESULT_SUCCESS);
        }

        private void dispatchError() {
            this.mPreloadListener.onPreloadItemResult(this.mItem, STATE_RESULT_ERROR);
        }

        private void dispatchCanceled() {
            this.mPreloadListener.onPreloadItemResult(this.mItem, STATE_RESULT_CANCELED);
        }

        @Override
        public void preloadItemInfo(PreLoaderItemCallBackInfo info) {
            if (info == null) {
                return;
            }
            switch (info.getKey()) {
                case 2:
                    // 完成
                    StrategyManager2.instance().handler().post(new PreloadResultRunnable(this, 0));
                    break;
                case 3:
                    // 错误
                    StrategyManager2.instance().handler().post(new PreloadResultRunnable(this, 1));
                    break;
                case 5:
                    // 取消
                    StrategyManager2.instance().handler().post(new PreloadResultRunnable(this, 2));
                    break;
                // Only for callbacks built with a vid item: the resolution to preload is chosen
                // from the fetched model by findDefaultResolution, starting from the resolution
                // requested at creation.
                case 4:
                    // videoModel 回调
                    if (this.mPreloaderVidItem != null && info.fetchVideoModel != null) {
                        this.mPreloaderVidItem.mResolution = TTVideoEngine.findDefaultResolution(info.fetchVideoModel, this.mResolution);
                    }
                    break;
            }
        }

        /**
         * Receives one item with a STATE_RESULT_* code.
         */
        public interface InnerPreloadListener {
            void onPreloadItemResult(@NonNull PreloadItem item, int code);
        }
    }
}
