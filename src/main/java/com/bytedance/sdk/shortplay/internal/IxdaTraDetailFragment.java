/*
 * Shows one series' episodes as a vertically paged player. setData stores the series, the page
 * config and the host listener, and must run before onCreateView, which builds a ViewPager2 backed
 * by PlayPageAdapter. The first onResume then jumps to the configured start episode. Each page
 * selection updates the title, slide events and show times, and inserts draw-ad items next to
 * nearby episodes. requestPlayUrl fetches batches of episodes, and DetailRequestResultListener
 * brings the results back onto the UI thread. Playback callbacks from the adapter are passed to
 * the host listener and drive a main-looper idle timer that hides the title and text (immersive
 * mode).
 */
package com.bytedance.sdk.shortplay.internal;

import com.bytedance.sdk.ixdatra.internal.DataApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.sdk.ixdatra.IdleDetailPageListener;
import com.bytedance.sdk.ixdatra.ResourceIds;
import com.bytedance.sdk.ixdatra.api.EpisodeData;
import com.bytedance.sdk.ixdatra.api.PSSDK;
import com.bytedance.sdk.ixdatra.api.IxdaTra;
import com.bytedance.sdk.ixdatra.api.IxdaTraFragment;
import com.bytedance.sdk.ixdatra.api.view.PSFrameLayout;
import com.bytedance.sdk.ixdatra.internal.detail.DrawItemAdData;
import com.bytedance.sdk.ixdatra.internal.detail.DrawItemData;
import com.bytedance.sdk.ixdatra.internal.detail.DrawItemEpisodeData;
import com.bytedance.sdk.ixdatra.internal.detail.PlayPageAdapter;
import com.bytedance.sdk.ixdatra.internal.detail.IxdaTraDetailPageInnerListener;
import com.bytedance.sdk.shortplay.internal.stragegy.StrategyCenterUtils;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so the delayed immersive-mode message reaches handleMessage.
 * Implements the inner page listener so PlayPageAdapter can call back into this fragment for
 * blocking, ads, play state and event parameters.
 */
public class IxdaTraDetailFragment extends IxdaTraFragment implements Handler.Callback, IxdaTraDetailPageInnerListener {

    private static final String TAG = "PSSDK.Fragment";

    /**
     * The only message id used with mHandler. scheduleEnterImmersiveMode posts it; onPause,
     * non-playing states and doStopImmersiveMode remove it.
     */
    private static final int MSG_IMMERSIVE_MODE_START = 1;

    /**
     * Holds the most recently resumed instance weakly, so a destroyed fragment can still be
     * collected. onDestroy clears it only when it still points at this instance, so a newer
     * fragment's registration is kept.
     */
    private static WeakReference<IxdaTraDetailFragment> sCurrent;

    /**
     * Static, so it is shared by every instance and keeps the last resolution passed to
     * setResolution after this fragment is gone. It is written inside the UI-thread runnable of
     * setResolution.
     */
    public static Resolution sUserChooseResolution = null; // 用户选择的清晰度

    /**
     * Package-private and null until onCreateView runs with a non-null config, which is why most
     * entry points check it before use.
     */
    @Nullable
    PlayPageAdapter playPageAdapter;

    private IxdaTra ixdaTra;

    private PSSDK.IxdaTraDetailPageListener detailPageListener;

    @Nullable
    private PSSDK.DrawAdProvider drawAdProvider;

    /**
     * 已解锁的剧集索引
     */
    final Set<Integer> unlockedIndexSet = new HashSet<>();

    @Nullable
    private PSSDK.DetailPageConfig detailPageConfig;

    private FrameLayout mBottomViewContainer;

    private TextView mTitleTV;
    private TextView mBottomViewHintView;
    private View mCloseView;

    /**
     * 需要插入广告但尚未插入的剧集索引
     */
    private final HashSet<Integer> drawAdIndexSet = new HashSet<>();

    /**
     * 广告信息，一个剧集索引对应一个广告item
     */
    private final HashMap<Integer, DrawItemAdData> drawAdIndexAndItems = new HashMap<>();

    /**
     * 记录已通知广告预加载的索引
     */
    private final HashSet<Integer> drawAdHasNotifyPreloadIndexSet = new HashSet<>();

    /**
     * Bound to the main looper with this as callback, so handleMessage and the immersive view
     * changes always run on the UI thread, whichever thread schedules the message.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), this);

    /**
     * 已发起请求的剧集索引
     */
    private final Set<Integer> requestedIndexSet = Collections.synchronizedSet(new HashSet<>());

    /**
     * 手动设置的页面位置，-1 表示非手动切换
     */
    private int lastManualSetPagePos = -1;

    //region state

    private boolean mImmersiveMode;
    /**
     * Becomes true on the first requestStartImmersiveMode or requestStopImmersiveMode and is never
     * reset. From then on the idle timer is not scheduled, and only API calls can leave immersive
     * mode.
     */
    private boolean manualControlImmersiveMode;
    /**
     * True between onResume and onPause. startImmersiveMode refuses to run while it is false.
     */
    boolean mFragmentVisible;
    /**
     * Ensures initData jumps to the start episode only on the first resume, not on every return to
     * the page.
     */
    private boolean mDataInit;

    private boolean isMute;

    /**
     * Computed in setData. When true there is no text to hide, so immersive mode is neither
     * scheduled nor exited.
     */
    private boolean textAllHide;

    /**
     * A fresh random id per fragment instance, attached to slide events through getPlaySessionID.
     */
    private final String mPlaySessionId;

    /**
     * Maps episode index to the elapsedRealtime value when its page was last shown or resumed.
     * getVideoPageStartShowTime reads it and falls back to 0.
     */
    private final ConcurrentHashMap<Integer, Long> mVideoPageShowStartTimes = new ConcurrentHashMap<Integer, Long>();

    /**
     * Remembered so onIxdaTraPlayed can apply it again to every episode that starts playing later.
     */
    private float videoPlaySpeed = 1f;

    /**
     * Makes the controlview_add event fire at most once per fragment.
     */
    private boolean hasReportControlViewAddEvent = false;

    // 需要恢复播放进度的剧集索引
    private int resumeProgressEpisodeIndex;

    ViewPager2 viewPager2;

    /**
     * Set when the resume episode first reaches the playing state. After that,
     * getVideoStartTimeSeconds returns 0 for every episode, so the offset is used only once.
     */
    private boolean hasResumeProgressAtFirstPlay;

    //endregion

    //region Base

    public IxdaTraDetailFragment() {
        PSSDK.Config config = PSSDKInternal.getConfig();
        if (config != null && config.debug) {
            ConsoleLogger.d("fragment <init>, ", this, ", vod_did=", TTVideoEngine.getDeviceID());
        }
        // Generated in the constructor, so the session id is fixed for this fragment's lifetime
        // and differs between instances.
        mPlaySessionId = UUID.randomUUID().toString();
    }

    //endregion

    //region 事件上报

    @Override
    public long getVideoPageStartShowTime(EpisodePlayData episodePlayData) {
        // A null argument and an episode with no recorded show time both give 0, so callers cannot
        // tell the two cases apart.
        if (episodePlayData == null) {
            return 0;
        }
        final Long l = mVideoPageShowStartTimes.get(episodePlayData.episodeData.index);
        return l == null ? 0 : l;
    }

    @Override
    public String getPlaySessionID() {
        return mPlaySessionId;
    }

    //endregion

    //region 内部

    @Nullable
    public EpisodePlayData getCurrentEpisode() {
        // Null before onCreateView has built the adapter, or when setData was never called.
        if (playPageAdapter == null) {
            return null;
        }
        return playPageAdapter.getCurrentEpisode();
    }

    @Override
    public IxdaTraFragment getFragment() {
        return this;
    }

    @Override
    public int getVideoStartTimeSeconds(final EpisodePlayData episodePlayData) {
        // Example: config startPlayAtTimeSeconds 30 and resume index 4. Episode 4 gets 30 until it
        // first plays, episode 5 gets 0, and once episode 4 has played every call returns 0.
        if (hasResumeProgressAtFirstPlay) {
            return 0;
        }
        if (episodePlayData != null && detailPageConfig != null && episodePlayData.episodeData.index == resumeProgressEpisodeIndex) {
            return detailPageConfig.startPlayAtTimeSeconds;
        }
        return 0;
    }

    public boolean isActivityNotSafe() {
        final Activity activity = getActivity();
        // Reports usable only when an activity is attached and is neither finishing nor destroyed.
        // Async callbacks in this class use this check to drop work that arrives after the page is
        // gone.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            return false;
        }
        ConsoleLogger.w("activity is not safe, " + this);
        return true;
    }

    @Override
    public boolean isMute() {
        return isMute;
    }

    @Override
    public boolean isNeedBlock(IxdaTra ixdaTra, int episodeIndex) {
        // Without a listener nothing is blocked. setData always installs one (an
        // IdleDetailPageListener by default), so this case occurs only before setData.
        if (detailPageListener != null) {
            // Checked before asking the host, so an episode unlocked once is never sent to the
            // host's isNeedBlock again.
            if (unlockedIndexSet.contains(episodeIndex)) {
                return false;
            }
            final boolean needBlock = detailPageListener.isNeedBlock(ixdaTra, episodeIndex);
            if (!needBlock) {
                unlockedIndexSet.add(episodeIndex);
            }
            return needBlock;
        }
        return false;
    }

    @Override
    public boolean isPageVisible() {
        return mFragmentVisible;
    }

    private void doStopImmersiveMode(boolean fromApiCall) {
        // Leaves immersive mode only when it is active, some text exists, the adapter and config
        // are present, and, once the host has taken manual control, only for the API path with
        // fromApiCall true.
        if (mImmersiveMode && !textAllHide && playPageAdapter != null && detailPageConfig != null && (!manualControlImmersiveMode || fromApiCall)) {
            mImmersiveMode = false;
            // 1: 标题文字
            if (!detailPageConfig.hideLeftTopCloseAndTitle && detailPageConfig.textVisibility.get(1, true)) {
                mCloseView.setVisibility(View.VISIBLE);
                mTitleTV.setVisibility(View.VISIBLE);
            }
            playPageAdapter.setTextVisible(true);
            // Cancels any pending idle message so the page does not drop straight back into
            // immersive mode.
            mHandler.removeMessages(MSG_IMMERSIVE_MODE_START);
            onExitImmersiveMode();
        }
    }

    /**
     * Returns null when no fragment has resumed yet, when the last one was destroyed, or when it
     * has been collected.
     */
    public static IxdaTraDetailFragment getCurrentActive() {
        if (sCurrent == null) {
            return null;
        }
        return sCurrent.get();
    }

    /**
     * Callers must check that drawAdProvider is non-null before calling. Returns false when the
     * position is negative or the provider supplies no view. In that case the slot stays pending
     * and can be tried on a later page selection.
     */
    private boolean insertAdItem(int episodeIndex, int targetItemPosition) {
        if (targetItemPosition < 0) {
            return false;
        }
        final View adView = drawAdProvider.onObtainAdView(targetItemPosition, episodeIndex);
        if (adView == null) {
            return false;
        }
        drawAdIndexSet.remove(episodeIndex);
        DrawItemAdData adData = this.drawAdIndexAndItems.get(episodeIndex);
        if (adData == null) {
            adData = new DrawItemAdData(ixdaTra, episodeIndex, adView);
            drawAdIndexAndItems.put(episodeIndex, adData);
        }
        // The ad item goes in at targetItemPosition, which the caller computes as the episode's
        // position + 1, so every item after it moves one position forward.
        playPageAdapter.insertData(targetItemPosition, adData);
        return true;
    }

    //endregion

    //region 请求数据

    public static final class DetailRequestResultListener implements DataApi.DataListRequestListener<EpisodePlayData> {
        private final int startIndex;
        private final int pageSize;
        private final Set<Integer> requestingIndexSet;
        private final WeakReference<IxdaTraDetailFragment> fragmentRef;
        private final long requestStartTime;

        public DetailRequestResultListener(int startIndex, int pageSize, Set<Integer> requestingIndexSet, IxdaTraDetailFragment fragment) {
            this.startIndex = startIndex;
            this.pageSize = pageSize;
            this.requestingIndexSet = requestingIndexSet;
            fragmentRef = new WeakReference<>(fragment);
            // Captured at construction, which requestPlayUrl does just before sending the request,
            // so it marks the request start time.
            requestStartTime = SystemClock.elapsedRealtime();
        }

        @Override
        public final void onFail(PSSDK.ErrorInfo errorInfo) {
            // Clears the whole failed range even when the fragment is already gone, so those
            // indices can be requested again. Example: startIndex 3 with pageSize 4 frees 3, 4, 5
            // and 6.
            for (int i = startIndex; i < startIndex + pageSize; i++) {
                requestingIndexSet.remove(i);
            }
            final IxdaTraDetailFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onRequestDetailFail(errorInfo, startIndex, pageSize);
        }

        @Override
        public final void onSuccess(PSSDK.FeedListLoadResult<EpisodePlayData> result) {
            // Success does not remove indices from the requested set, so fetched episodes are
            // never requested again by requestPlayUrl.
            final IxdaTraDetailFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            final long requestEndTime = SystemClock.elapsedRealtime();
            // Every returned episode gets the same start and end times, which mark the timing of
            // the batch as a whole.
            for (EpisodePlayData episodePlayData : result.dataList) {
                episodePlayData.requestStartTime = requestStartTime;
                episodePlayData.requestEndTime = requestEndTime;
            }
            fragment.onRequestDetailSuccess(result);
        }
    }

    private void onRequestDetailSuccess(final PSSDK.FeedListLoadResult<EpisodePlayData> result) {
        // The adapter must be changed on the UI thread, so the merge is posted. It is skipped when
        // isActivityNotSafe reports true by the time it runs.
        ThreadUtils.runOnUIThread(new ThreadUtils.IRunnable("appendData") {
            @Override
            public void run() {
                if (isActivityNotSafe()) {
                    return;
                }
                if (!result.dataList.isEmpty()) {
                    playPageAdapter.updateEpisodeItems(result.dataList);

                    // update playback list。
                    final List<DrawItemData> items = playPageAdapter.getItemList();
                    final ArrayList<EpisodePlayData> episodePlayDataList = new ArrayList<>();
                    for (DrawItemData itemData : items) {
                        if (itemData instanceof DrawItemEpisodeData) {
                            episodePlayDataList.add(((DrawItemEpisodeData) itemData).episodePlayData);
                        }
                    }
                    VideoEnginePreload.setPlaybackList(episodePlayDataList);
                }
            }
        });

        // Results served from cache may carry stale behaviour data, so it is fetched again by vid.
        // Failure is ignored and the cached values stay.
        if (result.fromCache) {
            final ArrayList<String> vidArray = new ArrayList<>();
            for (EpisodePlayData episodePlayData : result.dataList) {
                vidArray.add(episodePlayData.episodeData.vid);
            }
            DataApi.requestBehavior(vidArray, new DataApi.RequestResultListener<HashMap<String, DataApi.BehaviorData>>() {
                @Override
                public void onFail(PSSDK.ErrorInfo errorInfo) {
                    if (isActivityNotSafe()) {
                        return;
                    }
                    // 无所谓，关系不大
                }

                @Override
                public void onSuccess(final HashMap<String, DataApi.BehaviorData> filledData) {
                    if (isActivityNotSafe()) {
                        return;
                    }
                    ThreadUtils.runOnUIThread(new ThreadUtils.IRunnable("update-behavior-data") {
                        @Override
                        public void run() {
                            // Checked again because the activity may finish between the network
                            // callback and the posted runnable.
                            if (isActivityNotSafe() || playPageAdapter == null) {
                                return;
                            }
                            playPageAdapter.updateBehaviorData(filledData);
                        }
                    });
                }
            });
        }
    }

    private void onRequestDetailFail(final PSSDK.ErrorInfo errorInfo, final int startIndex, final int pageSize) {
        ThreadUtils.runOnUIThread(new ThreadUtils.IRunnable("onFail") {
            @Override
            public void run() {
                if (isActivityNotSafe()) {
                    return;
                }

                // The error view appears only if the current episode falls inside the failed range
                // [startIndex, startIndex + pageSize). Example: startIndex 6 with pageSize 5
                // covers 6–10, so current episode 8 shows the error view and episode 12 does not.
                final EpisodePlayData currentPlayItem = playPageAdapter.getCurrentEpisode();
                if (currentPlayItem != null) {
                    final int easyOKIndex = currentPlayItem.episodeData.index;
                    if (easyOKIndex >= startIndex && easyOKIndex < startIndex + pageSize) {
                        playPageAdapter.showErrorView();
                    }
                }
                // The host's onPlayFailed decides. Returning true suppresses the toast.
                final boolean cancelToast = onPlayFailed(errorInfo);
                ConsoleLogger.d("cancelToast is ", cancelToast, ", ", this);
                if (!cancelToast) {
                    // For this code with a non-empty message, the error's own message is shown as
                    // is. Any other failure shows the generic load-failure text followed by the
                    // numeric code.
                    if (errorInfo.code == 10011 && !TextUtils.isEmpty(errorInfo.msg)) {
                        Toast.makeText(getContext(), errorInfo.msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), getString(ResourceIds.string.pssdk_load_fail) + " " + errorInfo.code, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    //endregion

    //region ViewPager2 PageSelected

    private void onViewPagePageSelected(int position, int lastPosition) {
        // Called from the page-change callback in onCreateView, always on the UI thread, once for
        // each newly settled position.
        if (playPageAdapter == null || isActivityNotSafe()) {
            return;
        }

        // Read before onItemShown switches the adapter's current item, so this is the episode
        // being left.
        final EpisodePlayData lastPlayingItem = playPageAdapter.getCurrentEpisode();

        // 发滑动事件
        if (lastPosition >= 0 && lastPlayingItem != null && lastManualSetPagePos == -1) {
            if (position > lastPosition) {
                AppLogger.reportPlayerSlideEvent(2, getPlaySessionID(), lastPlayingItem);
            } else if (position < lastPosition) {
                AppLogger.reportPlayerSlideEvent(1, getPlaySessionID(), lastPlayingItem);
            }
        }
        lastManualSetPagePos = -1;

        playPageAdapter.onItemShown(position);
        final EpisodePlayData item = playPageAdapter.getItem(position);

        if (item != null) {
            // Resets the show-start time each time an episode's page is selected, so returning to
            // an episode starts a new timing window.
            mVideoPageShowStartTimes.put(item.episodeData.index, SystemClock.elapsedRealtime());

            // Setting text while the TextView is mid-layout is deferred by a post. This only
            // matters for position 0, the first page shown.
            if (position == 0 && mTitleTV.isInLayout()) { // 正在布局时延后设置标题
                mTitleTV.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityNotSafe()) {
                            return;
                        }
                        mTitleTV.setText(getString(ResourceIds.string.psssdk_detail_title, item.episodeData.index));
                    }
                });
            } else {
                mTitleTV.setText(getString(ResourceIds.string.psssdk_detail_title, item.episodeData.index));
            }
            if (drawAdProvider != null && !drawAdIndexSet.isEmpty()) {
                // Forward when the position grows or stays the same. On the first selection
                // lastPosition is -1, so the move counts as forward.
                final int direction = position - lastPosition >= 0 ? 1 : -1;

                // 沿滑动方向查找最近的广告位，通知广告预加载
                int checkStartEpisodeIndex = item.episodeData.index;
                // Checks up to 5 episode indices, starting at the current one, in the swipe
                // direction, and notifies the provider once for the first pending slot not yet
                // notified. Example: current 7 going forward checks 7 to 11, so a slot at 10
                // triggers onPrepareAd and a slot at 12 waits.
                for (int step = 5; step > 0; step--) {
                    if (drawAdIndexSet.contains(checkStartEpisodeIndex)
                            && !drawAdHasNotifyPreloadIndexSet.contains(checkStartEpisodeIndex)) {
                        drawAdProvider.onPrepareAd();
                        drawAdHasNotifyPreloadIndexSet.add(checkStartEpisodeIndex);
                        break;
                    }
                    checkStartEpisodeIndex += direction >= 0 ? 1 : -1;
                }

                boolean posChanged = false;

                // 保证前后一集范围内的广告都插入到列表中
                for (int i = item.episodeData.index - 1; i <= item.episodeData.index + 1 && i <= ixdaTra.total; i++) {
                    // An ad for episode i belongs right after that episode's item. When the
                    // episode is not in the list the lookup gives -1, so the sum is 0 and the step
                    // is skipped.
                    final int targetItemPosition = playPageAdapter.findPositionByEpisodeIndex(i) + 1;
                    if (targetItemPosition <= 0) { // 略过
                        continue;
                    }

                    // 有广告但未插入
                    if (drawAdIndexSet.contains(i)) {
                        if (insertAdItem(i, targetItemPosition)) {
                            // The ad took the position the pager is showing, so the current
                            // episode moved to position + 1. The pager is moved there without
                            // animation after the current pass.
                            if (targetItemPosition == position) {
                                posChanged = true;
                            }
                        }
                    }
                }

                if (posChanged) {
                    viewPager2.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isActivityNotSafe()) {
                                return;
                            }
                            viewPager2.setCurrentItem(position + 1, false);
                        }
                    });
                }
            }
        } else {
            mTitleTV.setText("");
        }
        // Any type other than 1 is reported to the host as AD with episode index -1.
        final int itemViewType = playPageAdapter.getItemViewType(position);
        // 1: 视频类型
        onItemSelected(position,
                itemViewType == 1 ? PSSDK.IxdaTraDetailPageListener.ItemType.VIDEO : PSSDK.IxdaTraDetailPageListener.ItemType.AD,
                itemViewType == 1 && item != null ? item.episodeData.index : -1);
    }

    //endregion

    //region View相关

    private void setViewPageItem(int itemPos, boolean smoothScroll) {
        // Recording the target suppresses the slide event for the page change this jump causes.
        lastManualSetPagePos = itemPos;
        viewPager2.setCurrentItem(itemPos, smoothScroll);
    }

    private void startImmersiveMode() {
        // Does nothing when already immersive, when the page is not visible, or when there is no
        // adapter.
        if (mImmersiveMode || !mFragmentVisible || playPageAdapter == null) {
            return;
        }
        mImmersiveMode = true;

        // The close button, title and adapter text are hidden without checking the config.
        // doStopImmersiveMode restores them according to the config.
        mCloseView.setVisibility(View.GONE);
        mTitleTV.setVisibility(View.GONE);
        playPageAdapter.setTextVisible(false);

        onEnterImmersiveMode();
    }

    @Override
    public void onOverScroll(int degree) {
        if (detailPageListener != null) {
            detailPageListener.onOverScroll(degree);
        }
    }

    @Override
    public void fillEventBaseParams(JSONObject result) {
        // Adds two config fields to every event that asks for base parameters. Nothing is added
        // without a config, and JSON errors are ignored.
        if (detailPageConfig != null) {
            try {
                result.put("play_single_item", detailPageConfig.playSingleItem);
                result.put("start_play_index", detailPageConfig.startPlayIndex);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onEnterImmersiveMode() {
        if (detailPageListener != null) {
            detailPageListener.onEnterImmersiveMode();
        }
    }

    @Override
    public void onExitImmersiveMode() {
        if (detailPageListener != null) {
            detailPageListener.onExitImmersiveMode();
        }
    }

    @Override
    public void onItemSelected(int itemPosition, PSSDK.IxdaTraDetailPageListener.ItemType itemType, int episodeIndex) {
        ConsoleLogger.d("onItemSelected", itemPosition, itemType);
        if (detailPageListener != null) {
            detailPageListener.onItemSelected(itemPosition, itemType, episodeIndex);
        }
    }

    @Override
    public void onProgressChange(IxdaTra ixdaTra, int episodeIndex, int currentPlayTime, int duration) {
        if (detailPageListener != null) {
            detailPageListener.onProgressChange(ixdaTra, episodeIndex, currentPlayTime, duration);
        }
    }

    @Override
    public void onIxdaTraPlayed(IxdaTra ixdaTra, int episodeIndex, EpisodeData episodeData) {
        if (detailPageListener != null) {
            detailPageListener.onIxdaTraPlayed(ixdaTra, episodeIndex, episodeData);
        }

        // Applies the stored speed to each episode that starts playing, so a speed set earlier
        // carries over to later episodes.
        if (videoPlaySpeed != 1) {
            if (playPageAdapter != null) {
                playPageAdapter.setVideoSpeed(this.videoPlaySpeed);
            }
        }

        // User swipes are re-enabled every time an episode starts playing.
        viewPager2.setUserInputEnabled(true);
        ConsoleLogger.d("enable user scroll");
    }

    @Override
    public void onVideoInfoFetched(IxdaTra ixdaTra, int episodeIndex, PSSDK.VideoPlayInfo videoPlayInfo) {
        if (detailPageListener != null) {
            detailPageListener.onVideoInfoFetched(ixdaTra, episodeIndex, videoPlayInfo);
        }
    }

    @Override
    public void onVideoPlayCompleted(IxdaTra ixdaTra, int episodeIndex) {
        // The host is told about completion before the isActivityNotSafe check, so it hears about
        // it even when the page is going away.
        if (detailPageListener != null) {
            detailPageListener.onVideoPlayCompleted(ixdaTra, episodeIndex);
        }
        if (isActivityNotSafe()) {
            return;
        }
        // Auto-advance needs autoPlayNextEnable, a multi-item list and a current item that is not
        // the last. The next item may be an ad item rather than an episode.
        if (detailPageConfig != null && detailPageConfig.autoPlayNextEnable && !detailPageConfig.playSingleItem && playPageAdapter != null) {
            final int currentItem = viewPager2.getCurrentItem();
            if (currentItem < playPageAdapter.getItemCount() - 1) {
                setViewPageItem(currentItem + 1, true);
                doStopImmersiveMode(false);
            }
        }
    }

    @Override
    public void onVideoPlayStateChanged(IxdaTra ixdaTra, int episodeIndex, int playState) {
        if (detailPageListener != null) {
            detailPageListener.onVideoPlayStateChanged(ixdaTra, episodeIndex, playState);
        }
        if (isActivityNotSafe()) {
            return;
        }
        // 1: 播放中
        if (playState != 1) {
            mHandler.removeMessages(MSG_IMMERSIVE_MODE_START);
            doStopImmersiveMode(false);
            return;
        }
        scheduleEnterImmersiveMode();

        if (detailPageConfig != null) {
            // The first time the resume episode plays, the start offset counts as used, so later
            // plays of any episode start at 0.
            if (!hasResumeProgressAtFirstPlay) {
                if (resumeProgressEpisodeIndex == episodeIndex) {
                    hasResumeProgressAtFirstPlay = true;
                }
            }
        }
    }

    private void scheduleEnterImmersiveMode() {
        // Expects detailPageConfig to be set. An idleTimeMs of 0 or less turns off auto-immersion,
        // and each call restarts the countdown. Example: idleTimeMs 3000 means the page turns
        // immersive 3 s after playback starts, unless a non-playing state cancels it first.
        if (!mImmersiveMode && detailPageConfig.idleTimeMs > 0L && !textAllHide && !manualControlImmersiveMode) {
            mHandler.removeMessages(MSG_IMMERSIVE_MODE_START);
            mHandler.sendEmptyMessageDelayed(MSG_IMMERSIVE_MODE_START, detailPageConfig.idleTimeMs);
        }
    }

    @Override
    public List<View> onObtainPlayerControlViews() {
        if (detailPageListener != null) {
            // The host's views are returned unchanged. The first non-empty list also sends one
            // event listing the distinct control-view types, comma-joined in HashSet order; for
            // example, two views of type 3 and one of type 7 give the two values 3 and 7 once
            // each.
            final List<View> controlViews = detailPageListener.onObtainPlayerControlViews();
            if (controlViews != null && !controlViews.isEmpty() && !hasReportControlViewAddEvent) {
                hasReportControlViewAddEvent = true;
                AppLogger.reportEvent("controlview_add", null, ixdaTra, new AppLogger.IEventParamsGenerator() {
                    @Override
                    public JSONObject generateEventParams() {
                        try {
                            final StringBuilder sb = new StringBuilder();
                            final HashSet<Integer> scos = new HashSet<>();
                            for (View controlView : controlViews) {
                                if (controlView instanceof PSSDK.IControlView) {
                                    final PSSDK.IControlView iControlView = (PSSDK.IControlView) controlView;
                                    final PSSDK.ControlViewType controlViewType = iControlView.getControlViewType();
                                    if (controlViewType != null) {
                                        final int type = controlViewType.type;
                                        scos.add(type);
                                    }
                                }
                            }
                            for (Integer sco : scos) {
                                if (sb.length() > 0) {
                                    sb.append(',');
                                }
                                sb.append(sco);
                            }
                            final JSONObject result = new JSONObject();
                            result.put("list", sb.toString());
                            return result;
                        } catch (JSONException e) {
                            return null;
                        }
                    }
                });
            }
            return controlViews;
        }
        return null;
    }

    @Override
    public boolean onPlayFailed(PSSDK.ErrorInfo errorInfo) {
        // With no listener, false is returned, so the default load-failure toast is shown.
        if (detailPageListener != null) {
            return detailPageListener.onPlayFailed(errorInfo);
        }
        return false;
    }

    //endregion

    //region 状态时机

    @Override
    public void onPause() {
        super.onPause();
        ConsoleLogger.d("fragment <onPause>", this);
        // Visibility is cleared before the early return, so immersive mode cannot start on a
        // hidden page even if no data was set.
        mFragmentVisible = false;
        if (ixdaTra == null || playPageAdapter == null) {
            return;
        }
        // Drops any pending idle message so immersive mode does not start while the page is
        // paused.
        mHandler.removeMessages(MSG_IMMERSIVE_MODE_START);

        if (playPageAdapter != null) {
            playPageAdapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ConsoleLogger.d("fragment <onResume>, ", this);
        mFragmentVisible = true;
        if (ixdaTra == null || playPageAdapter == null) {
            return;
        }

        // The jump to the start episode waits for the first resume, when the pager is attached and
        // the adapter exists.
        if (!mDataInit) {
            initData();
        }
        final EpisodePlayData episodePlayData = playPageAdapter.getCurrentEpisode();
        if (episodePlayData != null) {
            // Resuming starts a new show-time window for the current episode, as if its page had
            // just been shown.
            mVideoPageShowStartTimes.put(episodePlayData.episodeData.index, SystemClock.elapsedRealtime());
        }
        playPageAdapter.onResume();

        // Registers this instance as the current active fragment returned by getCurrentActive.
        sCurrent = new WeakReference<>(this);
    }

    @Override
    public void pausePlay() {
        ConsoleLogger.d("fragment.pausePlay, ", this);
        // Play control is ignored before setData or onCreateView, or when isActivityNotSafe
        // reports true. The adapter does the work.
        if (ixdaTra == null || playPageAdapter == null || isActivityNotSafe()) {
            return;
        }
        playPageAdapter.pausePlay();
    }

    @Override
    public void startPlay() {
        ConsoleLogger.d("fragment.startPlay, ", this);
        if (ixdaTra == null || playPageAdapter == null || isActivityNotSafe()) {
            return;
        }
        playPageAdapter.startPlay();
    }

    @Override
    public void stopPlay() {
        ConsoleLogger.d("fragment.stopPlay, ", this);
        if (ixdaTra == null || playPageAdapter == null || isActivityNotSafe()) {
            return;
        }
        playPageAdapter.stopPlay();
    }

    @Override
    public void showAdIfNeed(IxdaTra ixdaTra, int episodeIndex, PSSDK.IxdaTraBlockResultListener listener) {
        // the host's listener shows the unlock ad; once unlocked the episode stays open
        if (detailPageListener != null) {
            detailPageListener.showAdIfNeed(ixdaTra, episodeIndex, () -> {
                // The episode is recorded as unlocked before the caller is notified, so any
                // isNeedBlock call made from the caller's handler already sees it.
                unlockedIndexSet.add(episodeIndex);
                listener.onIxdaTraUnlocked();
            });
        }
    }

    @Override
    public void showAdIfNeed(EpisodePlayData episodePlayData, PSSDK.IxdaTraBlockResultListener listener) {
        // Uses the episode's own ixdaTraInfo and index, not this fragment's ixdaTra.
        showAdIfNeed(episodePlayData.ixdaTraInfo, episodePlayData.episodeData.index, listener);
    }

    @Override
    public void setBottomExtraViewContent(View rootView, BottomViewType bottomViewType) {
        ConsoleLogger.d("fragment.setBottomExtraViewContent, ", rootView, bottomViewType, this);
        // Does nothing when the bottom view is disabled (including when setData turned it off
        // through the strategy setting), before the container exists, or when the type is null.
        if (detailPageConfig == null || !detailPageConfig.displayBottomView) {
            return;
        }
        if (mBottomViewContainer == null) {
            return;
        }

        if (bottomViewType == null) {
            return;
        }
        // Passing the view that is already shown does nothing, so the banner event is not reported
        // twice.
        if (rootView != null && rootView.getParent() == mBottomViewContainer) {
            return;
        }
        // A null rootView only clears the container. A non-null one replaces whatever was there.
        if (mBottomViewContainer.getChildCount() > 0) {
            mBottomViewContainer.removeAllViews();
        }
        if (rootView != null) {
            final ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            if (layoutParams != null) {
                // Existing width and height are copied into FrameLayout params so the view can be
                // centred in the container.
                final FrameLayout.LayoutParams flLayoutParams = new FrameLayout.LayoutParams(layoutParams);
                flLayoutParams.gravity = Gravity.CENTER;
                rootView.setLayoutParams(flLayoutParams);
            }

            // Android throws when adding a view that still has a parent, so it is detached from
            // its old parent first.
            final ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                final ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(rootView);
            }

            mBottomViewContainer.addView(rootView);

            if (bottomViewType == BottomViewType.AD) {
                // 日志记录
                final EpisodePlayData episodePlayData = playPageAdapter != null ? playPageAdapter.getCurrentEpisode() : null;
                // The event records index 0 when no episode is current.
                final int currentIndex = episodePlayData != null ? episodePlayData.episodeData.index : 0;
                AppLogger.reportEvent("banner_ad_show", episodePlayData, null, new AppLogger.IEventParamsGenerator() {
                    @Override
                    public JSONObject generateEventParams() {
                        JSONObject result = new JSONObject();
                        try {
                            result.put("index", currentIndex);
                        } catch (JSONException ignored) {
                        }
                        return result;
                    }
                });
            }
        }
    }

    @Override
    public void setCurrentPlayTimeSeconds(int timeSeconds) {
        ConsoleLogger.d("fragment.setCurrentPlayTimeSeconds, ", timeSeconds, this);
        if (isActivityNotSafe()) {
            return;
        }
        // Negative times are ignored. 0 seeks to the start.
        if (timeSeconds < 0) {
            return;
        }
        if (playPageAdapter != null) {
            playPageAdapter.setCurrentPlayTimeSeconds(timeSeconds);
        }
    }

    @Override
    public void setResolution(final Resolution resolution) {
        ConsoleLogger.d("setResolution: ", resolution, ", ", this);
        if (ixdaTra == null || playPageAdapter == null || isActivityNotSafe() || resolution == null) {
            return;
        }
        // Runs on the UI thread. The static choice and the adapter are updated together there, so
        // later reads of sUserChooseResolution match what the adapter was given.
        ThreadUtils.runOnUIThread(new ThreadUtils.IRunnable("setResolution") {
            @Override
            public void run() {
                sUserChooseResolution = resolution;
                playPageAdapter.setResolution(resolution);
            }
        }, true);
    }

    @Override
    public void setVideoSpeed(float speed) {
        ConsoleLogger.d("setVideoSpeed: ", speed, this);
        if (isActivityNotSafe()) {
            return;
        }
        // Negative speeds are ignored and 0 is accepted. The value is stored even without an
        // adapter and is applied when the next episode plays.
        if (speed < 0) {
            return;
        }
        this.videoPlaySpeed = speed;
        if (playPageAdapter != null) {
            playPageAdapter.setVideoSpeed(speed);
        }
    }

    @Override
    public void setMuted(boolean mute) {
        ConsoleLogger.d("setMuted is ", mute, ", ", this);
        if (isActivityNotSafe()) {
            return;
        }
        // Stored even before the adapter exists, and reported by isMute, which the adapter can
        // query.
        isMute = mute;
        if (playPageAdapter != null) {
            playPageAdapter.setMuted(mute);
        }
    }

    @Override
    public void startPlayIndex(int startPlayIndex) {
        ConsoleLogger.d("startPlayIndex: ", startPlayIndex, this);
        if (isActivityNotSafe()) {
            return;
        }
        // Jumps without animation and starts the target episode at 0 s.
        requestStartPlayIndex(startPlayIndex, 0, false);
    }

    /**
     * Valid indices are 1 to total. Example: with total 20, indices 0 and 21 are ignored. A
     * negative time becomes 0. If the target is already playing, only its progress is set;
     * otherwise the pager moves there or, in single-item mode, the adapter reloads.
     */
    private void requestStartPlayIndex(int startPlayIndex, int playAtTimeSeconds, boolean smoothScroll) {
        if (ixdaTra == null || playPageAdapter == null || detailPageConfig == null) {
            return;
        }
        if (startPlayIndex <= 0 || startPlayIndex > ixdaTra.total) {
            ConsoleLogger.d("startPlayIndex: invalid index ", startPlayIndex, ",", this);
            return;
        }
        if (playAtTimeSeconds < 0) {
            playAtTimeSeconds = 0;
        }
        final EpisodePlayData currentPlayItem = playPageAdapter.getCurrentEpisode();
        if (currentPlayItem != null && currentPlayItem.episodeData.index == startPlayIndex) {
            // 不切换到目标，直接设置当前播放进度即可
            setCurrentPlayTimeSeconds(playAtTimeSeconds);
        } else {

            // Single-item mode has one page, so the config is rewritten to the new episode and
            // time, the adapter reloads, and item 0 is redrawn instead of scrolling.
            if (detailPageConfig.playSingleItem) {
                this.resumeProgressEpisodeIndex = startPlayIndex;
                detailPageConfig.startPlayIndex = startPlayIndex;
                detailPageConfig.startPlayAtTimeSeconds = playAtTimeSeconds;
                hasResumeProgressAtFirstPlay = false;
                this.playPageAdapter.reloadData(ixdaTra);
                this.playPageAdapter.notifyItemChanged(0);
                return;
            }

            final int targetItemPosition = playPageAdapter.findPositionByEpisodeIndex(startPlayIndex);

            // An episode not yet in the adapter's list cannot be scrolled to, so the request is
            // dropped.
            if (targetItemPosition < 0) {
                ConsoleLogger.d("requestStartPlayIndex: invalid position, ", startPlayIndex, ",", this);
                return;
            }

            this.resumeProgressEpisodeIndex = startPlayIndex;

            // The progress-resume fields are set before the page change, so
            // getVideoStartTimeSeconds already returns the new offset when the target starts.
            detailPageConfig.startPlayAtTimeSeconds = playAtTimeSeconds;
            hasResumeProgressAtFirstPlay = false;
            setViewPageItem(targetItemPosition, smoothScroll);
            doStopImmersiveMode(false);
        }
    }

    @Override
    public void startPlayIndexAndTimeSeconds(int startPlayIndex, int playAtTimeSeconds) {
        ConsoleLogger.d("startPlayIndexAndTime: ", startPlayIndex, playAtTimeSeconds, this);

        if (isActivityNotSafe()) {
            return;
        }

        requestStartPlayIndex(startPlayIndex, playAtTimeSeconds, false);
    }

    @Override
    public void requestPlayUrl(EpisodePlayData episodePlayData) {
        // Indices already requested, or still in flight, are skipped. Both episodePlayData and
        // detailPageConfig must be non-null here.
        if (requestedIndexSet.contains(episodePlayData.episodeData.index)) {
            return;
        }
        int startIndex = episodePlayData.episodeData.index;
        int pageSize = 1;
        if (!detailPageConfig.playSingleItem) {
            // The radius comes from the strategy settings with a default of 5. A value outside
            // 0–10 falls back to 5.
            int requestStartLeftSize = StrategyCenterUtils.getInt("detail_req_page_size_expand_radius", 5);
            if (requestStartLeftSize < 0 || requestStartLeftSize > 10) {
                requestStartLeftSize = 5;
            }

            // 左右都存在则往左右边的范围都扩充一个
            boolean left = true;
            boolean right = true;

            pageSize = 1;

            // Each step grows the range one episode to the left and one to the right, and stops a
            // side at index 1, at total, or at an already requested index. Example: episode 8 with
            // radius 5, total 20 and nothing requested ends with startIndex 3 and pageSize 11,
            // covering 3–13.
            for (int i = 1; i <= requestStartLeftSize; i++) {
                if (left) {
                    if (startIndex - 1 > 0 && !requestedIndexSet.contains(startIndex - 1)) {
                        startIndex--;
                        pageSize++;
                    } else {
                        left = false;
                    }
                }
                if (right) {
                    if (startIndex + pageSize <= ixdaTra.total && !requestedIndexSet.contains(startIndex + pageSize)) {
                        pageSize++;
                    } else {
                        right = false;
                    }
                }
                if (!left && !right) {
                    break;
                }
            }
        }
        // The whole range is marked before the request goes out, so overlapping calls do not fetch
        // it twice. onFail unmarks it.
        for (int i = startIndex; i < startIndex + pageSize; i++) {
            requestedIndexSet.add(i);
        }
        DataApi.requestEpisodeList(ixdaTra, startIndex, pageSize, new DetailRequestResultListener(startIndex, pageSize, requestedIndexSet, this), true);
    }

    //endregion

    //region init data

    private void initData() {
        mDataInit = true;
        // The pager position is startPlayIndex - 1. For example, episode 3 opens at position 2.
        // detailPageConfig must be set.
        viewPager2.setCurrentItem(detailPageConfig.startPlayIndex - 1, false);
    }

    @Override
    public void preLoadVideo(final PSSDK.ActionResultListener resultListener) {
        if (ixdaTra == null || detailPageConfig == null) {
            return;
        }
        ConsoleLogger.d("preLoadVideo: ", ixdaTra, this);
        final List<EpisodeData> episodes = ixdaTra.episodes;
        // If the local episode list already has the start episode, it is preloaded at once.
        // Otherwise a single-episode request fetches it first.
        if (episodes != null) { // 数据存在的话直接取用
            for (int i = 0; i < ixdaTra.episodes.size(); i++) {
                final EpisodeData episodeData = ixdaTra.episodes.get(i);
                if (episodeData.index == detailPageConfig.startPlayIndex) {
                    ConsoleLogger.d("preLoadVideo: direct preload " + episodeData.index, ixdaTra, this);
                    final EpisodePlayData episodePlayData = new EpisodePlayData(ixdaTra, episodeData);
                    VideoEnginePreload.preload(episodePlayData, resultListener);
                    return;
                }
            }
        }
        ConsoleLogger.d("preLoadVideo: request data for " + detailPageConfig.startPlayIndex, ixdaTra, this);
        DataApi.requestEpisodeList(ixdaTra, detailPageConfig.startPlayIndex, 1, new DataApi.DataListRequestListener<EpisodePlayData>() {
            @Override
            public void onFail(PSSDK.ErrorInfo errorInfo) {
                if (resultListener != null) {
                    resultListener.onFail(errorInfo);
                }
            }

            @Override
            public void onSuccess(PSSDK.FeedListLoadResult<EpisodePlayData> result) {
                final List<EpisodePlayData> dataList = result.dataList;
                // An empty response is reported as a failure with code -1. The listener is
                // null-checked on the failure paths only and is passed to preload unchanged.
                if (!dataList.isEmpty()) {
                    final EpisodePlayData episodePlayData = dataList.get(0);
                    VideoEnginePreload.preload(episodePlayData, resultListener);
                } else {
                    if (resultListener != null) {
                        resultListener.onFail(new PSSDK.ErrorInfo(-1, "data is empty"));
                    }
                }
            }
        }, true);
    }

    /**
     * Must be called before onCreateView. It normalises its input: the episode list is made
     * non-null, a default config and listener are supplied, and startPlayIndex is forced into 1 to
     * total. For example, with total 20 an index of 25 becomes 1.
     */
    public void setData(@NonNull final IxdaTra sp, PSSDK.DetailPageConfig detailPageConfig, PSSDK.IxdaTraDetailPageListener detailPageListener) {
        this.ixdaTra = sp;
        if (ixdaTra.episodes == null) {
            ixdaTra.episodes = new ArrayList<>();
        }

        if (detailPageConfig == null) {
            detailPageConfig = new PSSDK.DetailPageConfig.Builder().build();
        }

        if (detailPageConfig.startPlayIndex <= 0 || detailPageConfig.startPlayIndex > sp.total) {
            detailPageConfig.startPlayIndex = 1;
        }

        this.resumeProgressEpisodeIndex = detailPageConfig.startPlayIndex;

        if (detailPageListener == null) {
            detailPageListener = new IdleDetailPageListener();
        }

        this.detailPageConfig = detailPageConfig;
        this.detailPageListener = detailPageListener;

        if (detailPageConfig.displayBottomView) {
            // 控制广告是否显示
            final int airPlayPageBottomShowAd = StrategyCenterUtils.getInt("bottom_ad_control", -1);
            if (airPlayPageBottomShowAd == 0) {
                // 控制不要展示
                detailPageConfig.displayBottomView = false;
            }
        }

        // 三类文字都不显示时视为全部隐藏
        textAllHide = !detailPageConfig.textVisibility.get(1, true) &&
                !detailPageConfig.textVisibility.get(2, true) &&
                !detailPageConfig.textVisibility.get(3, true);

        ConsoleLogger.d("setData: ixdatra id is,", sp.id, ", playSingleItem is ", detailPageConfig.playSingleItem, ", ", this);

        if (detailPageConfig.adCustomProvider != null) {
            final List<Integer> adPositions = detailPageConfig.adCustomProvider.getDetailDrawAdPositions();
            if (adPositions != null && !adPositions.isEmpty()) {
                // Null entries are removed through the iterator, which changes the list object the
                // provider returned.
                for (Iterator<Integer> iterator = adPositions.iterator(); iterator.hasNext(); ) {
                    Integer value = iterator.next();
                    if (value == null) {
                        iterator.remove();
                    }
                }
                if (!adPositions.isEmpty()) {
                    // Sorting puts duplicates next to each other so comparing with the last kept
                    // value drops them. Example: total 10 and [3, null, 10, 3, 0, 7] give the
                    // slots 3 and 7.
                    Collections.sort(adPositions);
                    Integer last = null;
                    for (Integer curr : adPositions) {
                        if (curr <= 0 || curr >= sp.total) {
                            // 这两个无需展示广告
                            continue;
                        }
                        if (last == null || !last.equals(curr)) {
                            // 去重
                            drawAdIndexSet.add(curr);
                            last = curr;
                        }
                    }
                }
            }
            // The provider is taken even when no valid positions remain. insertAdItem then never
            // runs, because the pending set is empty.
            this.drawAdProvider = detailPageConfig.adCustomProvider.getDrawAdProvider();
        }
    }

    //endregion

    //region lifecycle

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ConsoleLogger.d("fragment <onAttach>, ", this);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ConsoleLogger.d("fragment <onCreateView>, ", this);
        View rootView = inflater.inflate(ResourceIds.layout.pssdk_detail_fragment, container, false);

        // Without setData there is no config, and the bare layout is returned. viewPager2, the
        // adapter, the title and the close view all stay null.
        if (detailPageConfig == null) {
            return rootView;
        }
        viewPager2 = rootView.findViewById(ResourceIds.id.pssdk_vp2);
        playPageAdapter = new PlayPageAdapter(ixdaTra, detailPageConfig, this);
        viewPager2.setAdapter(playPageAdapter);
        // A page is handled either when a drag or smooth scroll settles to idle, or directly in
        // onPageSelected when no scroll is running. mLastPosition stops the same position being
        // handled twice.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            private int mLastPosition = -1;
            private int scrollState = ViewPager2.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    final int cp = viewPager2.getCurrentItem();
                    if (mLastPosition != cp) {
                        // 通过手势切换过来的
                        onViewPagePageSelected(cp, mLastPosition);
                        mLastPosition = cp;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (scrollState == ViewPager2.SCROLL_STATE_IDLE && mLastPosition != position) {
                    // 兼容API触发的
                    onViewPagePageSelected(position, mLastPosition);
                    mLastPosition = position;
                }
            }
        });

        PSFrameLayout fl = rootView.findViewById(ResourceIds.id.vp_container);
        fl.attach(this, viewPager2);
        mTitleTV = rootView.findViewById(ResourceIds.id.pssdk_detail_page_title);
        mCloseView = rootView.findViewById(ResourceIds.id.pssdk_detail_close);
        mBottomViewContainer = rootView.findViewById(ResourceIds.id.pssdk_detail_bottom_container);

        if (detailPageConfig != null) {
            mBottomViewContainer.setVisibility(detailPageConfig.displayBottomView ? View.VISIBLE : View.GONE);
        }

        // When the config hides the title and close button, the method returns early, so no title
        // styling is applied and no click listener is set.
        if (detailPageConfig == null || detailPageConfig.hideLeftTopCloseAndTitle) {
            mCloseView.setVisibility(View.GONE);
            mTitleTV.setVisibility(View.GONE);
            return rootView;
        }

        // 1: 标题文字
        if (!detailPageConfig.textVisibility.get(1, true)) {
            mCloseView.setVisibility(View.GONE);
            mTitleTV.setVisibility(View.GONE);
        } else {
            // Styles are overridden only by a positive size, a nonzero colour or a non-null
            // typeface. Otherwise the layout's defaults stay.
            final int titleTextSize = detailPageConfig.textSizes.get(1, -1);
            if (titleTextSize > 0) {
                mTitleTV.setTextSize(titleTextSize);
            }
            final int titleTextColor = detailPageConfig.textColors.get(1, 0);
            if (titleTextColor != 0) {
                mTitleTV.setTextColor(titleTextColor);
            }
            final Typeface titleTypeFace = detailPageConfig.textTypeFaces.get(1, null);
            if (titleTypeFace != null) {
                mTitleTV.setTypeface(titleTypeFace);
            }
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A closeListener returning true handles the click. Otherwise, or without one,
                    // the hosting activity is finished.
                    if (detailPageConfig == null
                            || detailPageConfig.closeListener == null
                            || !detailPageConfig.closeListener.onCloseClicked()) {
                        final Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
            });
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConsoleLogger.d("fragment <onDestroy>, ", this);
        // Without setData there is nothing to release, so the adapter and ad cleanup below are
        // skipped.
        if (ixdaTra == null) {
            return;
        }
        if (playPageAdapter != null) {
            playPageAdapter.destroy();
        }
        // Cleared only if the registration still points at this instance, so a newer fragment
        // stays registered.
        if (sCurrent != null && this == sCurrent.get()) {
            sCurrent = null;
        }
        drawAdIndexAndItems.values();
        drawAdIndexSet.clear();
        // The ad provider is told to release its resources when the page is destroyed.
        if (drawAdProvider != null) {
            drawAdProvider.onDestroy();
        }
    }

    //endregion

    //region 沉浸态

    @Override
    public void requestStartImmersiveMode() {
        ConsoleLogger.d("fragment.requestStartImmersiveMode, ", this);
        if (isActivityNotSafe()) {
            return;
        }
        ThreadUtils.runOnUIThread(new ThreadUtils.IRunnable("requestStartImmersiveMode") {
            @Override
            public void run() {
                // Setting manual control first keeps the idle timer from rescheduling later.
                // startImmersiveMode still refuses while the page is not visible.
                manualControlImmersiveMode = true;
                startImmersiveMode();
            }
        });
    }

    @Override
    public void requestStopImmersiveMode() {
        ConsoleLogger.d("fragment.requestStopImmersiveMode, ", this);
        if (isActivityNotSafe()) {
            return;
        }
        ThreadUtils.runOnUIThread(new ThreadUtils.IRunnable("requestStopImmersiveMode") {
            @Override
            public void run() {
                // fromApiCall true gets past the manual-control check in doStopImmersiveMode,
                // which this call has just made active.
                manualControlImmersiveMode = true;
                doStopImmersiveMode(true);
            }
        });
    }

    @Override
    public void requestExitImmersiveMode() {
        // Runs on the caller's thread with fromApiCall false. Once the host has taken manual
        // control, this call has no effect.
        doStopImmersiveMode(false);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Returning false lets the Handler's own handleMessage run too, and for a plain Handler
        // that does nothing.
        if (msg.what == MSG_IMMERSIVE_MODE_START) {
            startImmersiveMode();
        }
        return false;
    }

    //endregion
}
