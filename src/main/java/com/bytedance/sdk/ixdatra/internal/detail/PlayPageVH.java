/*
 * Drives one full-screen episode page in the player list: it fills in the series title,
 * description, cover and user-supplied control views, and owns a VodPlayer that draws into the
 * page's TextureView. Playback starts through onVHShow. It asks the listener for a play URL when
 * the episode's URL is invalid, asks whether the episode must be unlocked first, and otherwise
 * plays. The player reports back through the VideoEventListener callbacks, which switch the
 * loading, cover, play-icon, error and progress views and pass play state, completion and errors
 * on to the detail page listener. mPausedByUser is shared by the click handler, the state
 * callbacks and onVHShow, and it decides whether showing the page again resumes playback. The
 * nested ControlViewClickListener toggles like and collect status, reports it through DataApi and
 * updates the local counters.
 */
package com.bytedance.sdk.ixdatra.internal.detail;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.ixdatra.ResourceIds;
import com.bytedance.sdk.ixdatra.api.EpisodeData;
import com.bytedance.sdk.ixdatra.api.PSSDK;
import com.bytedance.sdk.ixdatra.api.IxdaTra;
import com.bytedance.sdk.ixdatra.api.IxdaTraFragment;
import com.bytedance.sdk.ixdatra.api.view.PSErrorView;
import com.bytedance.sdk.ixdatra.api.view.PSPlayLoadingView;
import com.bytedance.sdk.ixdatra.api.view.PSSeekBar;
import com.bytedance.sdk.ixdatra.api.view.PSVideoProgressBar;
import com.bytedance.sdk.shortplay.internal.AppLogger;
import com.bytedance.sdk.shortplay.internal.ConsoleLogger;
import com.bytedance.sdk.ixdatra.internal.DataApi;
import com.bytedance.sdk.shortplay.internal.EpisodePlayData;
import com.bytedance.sdk.shortplay.internal.PSSDKInternal;
import com.bytedance.sdk.shortplay.internal.ThreadUtils;
import com.bytedance.sdk.shortplay.internal.UIUtils;
import com.bytedance.sdk.shortplay.internal.VodPlayer;
import com.ss.ttvideoengine.Resolution;

import java.util.List;

/**
 * One holder plays several roles: TextureView surface listener, block-result listener handed to
 * showAdIfNeed, retry listener of the built-in error view, and event listener of its own
 * VodPlayer.
 */
public class PlayPageVH extends DrawItemVH implements TextureView.SurfaceTextureListener,
        PSSDK.IxdaTraBlockResultListener, PSErrorView.RetryClickListener, VodPlayer.VideoEventListener {
    private static final String TAG = "PSSDK.PlayPageVH";

    private final TextView titleTV;
    private final TextView descTV;

    /**
     * Starts from the config and is forced to false when a custom progress bar is supplied; it
     * gates every use of the built-in bar, including the seek listener.
     */
    private boolean displayProgressBar;
    private final PSVideoProgressBar videoProgressBar;
    private final PSErrorView errorView;
    private final ImageView coverIV;
    private final ImageView playIconIV;
    private final PSPlayLoadingView loadingView;

    private final IxdaTraDetailPageInnerListener detailPageListener;

    private final VodPlayer vodPlayer;
    /**
     * Set on each full bind and cleared in destroy; the player callbacks check it for null because
     * they can arrive after destroy.
     */
    private EpisodePlayData mCurrentEpisode;

    // 记录用户是否主动暂停了播放，为true时页面再次展示不会自动开始播放
    private boolean mPausedByUser;

    /**
     * Whole seconds from onVideoPrepared, truncated rather than rounded: a duration of 61999 ms
     * gives 61. It is passed with every progress update to a custom progress bar.
     */
    private int videoDurationInSeconds;

    private final PlayPageAdapter playPageAdapter;
    private final FrameLayout customViewContainer;
    private final PSSDK.DetailPageConfig detailPageConfig;

    /**
     * When present, it replaces the built-in loading view in showLoading and hideLoading; only the
     * first such view supplied is kept.
     */
    private PSSDK.IControlLoadingView mCustomLoadingView;
    private PSSDK.IControlProgressBar mCustomProgressBar;

    /**
     * A control view of type ERROR_PAGE; when set, it is shown and hidden instead of the built-in
     * errorView.
     */
    private View customErrorView;

    /**
     * Event types passed to AppLogger.reportStopEvent: when the player reports state 2, on
     * completion, and when stop releases the player.
     */
    private static final int PLAYER_STOP_EVENT_TYPE_PAUSE = 1;
    private static final int PLAYER_STOP_EVENT_TYPE_COMPLETION = 2;
    private static final int PLAYER_STOP_EVENT_TYPE_DESTROY = 3;

    public PlayPageVH(@NonNull View itemView, final PlayPageAdapter playPageAdapter,
                      final PSSDK.DetailPageConfig detailPageConfig, final IxdaTraDetailPageInnerListener detailPageListener) {
        super(itemView);
        this.playPageAdapter = playPageAdapter;
        this.detailPageConfig = detailPageConfig;
        this.detailPageListener = detailPageListener;
        final Context context = itemView.getContext();

        // The holder listens to its own TextureView, so surface creation hands a Surface to the
        // player and surface destruction runs stop().
        TextureView surfaceView = itemView.findViewById(ResourceIds.id.pssdk_video_texture_view);
        surfaceView.setSurfaceTextureListener(this);

        titleTV = itemView.findViewById(ResourceIds.id.pssdk_ixdatra_title);
        descTV = itemView.findViewById(ResourceIds.id.pssdk_ixdatra_desc);

        // One player per holder, kept for the holder's whole life and fed a new source on each
        // full bind.
        vodPlayer = new VodPlayer(context, surfaceView, detailPageConfig, detailPageListener);
        vodPlayer.setVideoEventListener(this);

        videoProgressBar = itemView.findViewById(ResourceIds.id.pssdk_video_progress_bar);
        displayProgressBar = detailPageConfig.displayProgressBar;

        // The cast requires the progress bar's parent to be a FrameLayout; the configured margin
        // is in dp and is converted to pixels.
        FrameLayout.LayoutParams marginLayoutParams = (FrameLayout.LayoutParams) videoProgressBar.getLayoutParams();
        marginLayoutParams.bottomMargin = UIUtils.dp2Px(PSSDKInternal.getContext(), detailPageConfig.videoProgressBarMarginToBottom);

        errorView = itemView.findViewById(ResourceIds.id.pssdk_error_view);
        errorView.setRetryClickListener(this);

        coverIV = itemView.findViewById(ResourceIds.id.pssdk_video_cover_item);
        ImageView.ScaleType coverImageScaleType = detailPageConfig.coverImageScaleType;
        if (coverImageScaleType != null) {
            coverIV.setScaleType(coverImageScaleType);
        }

        playIconIV = itemView.findViewById(ResourceIds.id.pssdk_item_video_play);
        Drawable startPlayIconDrawable = detailPageConfig.startPlayIconDrawable;
        if (startPlayIconDrawable != null) {
            playIconIV.setImageDrawable(startPlayIconDrawable);
        }
        loadingView = itemView.findViewById(ResourceIds.id.pssdk_load_view);
        customViewContainer = itemView.findViewById(ResourceIds.id.fl_custom_view);

        // A tap either starts playback, pauses it, or resumes it, depending on the player state;
        // each branch sets mPausedByUser so that onVHShow honours the choice later.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只处理当前剧集的点击
                if (playPageAdapter.getCurrentEpisode() != mCurrentEpisode) {
                    return;
                }

                // 如果外层监听了单击监听器，则不调用点击播放
                PSSDK.IClickInterceptor videoClickInterceptor = detailPageConfig.videoClickInterceptor;
                if (videoClickInterceptor != null && videoClickInterceptor.onInterceptClick()) {
                    ConsoleLogger.d("video click event is intercepted");
                    return;
                }

                // An unprepared player means nothing has started yet, so the tap behaves like an
                // explicit start. It clears the pause flag and runs the URL and unlock checks in
                // onVHShow, then asks the listener to leave immersive mode.
                if (!vodPlayer.isPrepared()) {
                    mPausedByUser = false;
                    onVHShow();

                    detailPageListener.requestExitImmersiveMode();
                } else if (vodPlayer.isPlaying()) {
                    // Marking the pause as the user's keeps onVHShow from restarting playback when
                    // the page is shown again.
                    mPausedByUser = true;
                    vodPlayer.pause();
                } else {
                    mPausedByUser = false;
                    vodPlayer.play(false);
                }
            }
        });

        // 初始化自定义View
        List<View> controlViews = detailPageListener.onObtainPlayerControlViews();
        if (controlViews != null && !controlViews.isEmpty()) {
            for (View controlView : controlViews) {
                if (controlView != null && controlView.getParent() == null) {
                    if (controlView instanceof PSSDK.IControlStatusView) {
                        // Status views go into the container that setTextVisible hides along with
                        // the text, and they are rebound with the episode in
                        // bindCustomControlViews.
                        customViewContainer.addView(controlView);

                        // 自定义View的点击回调
                        ControlViewClickListener clickListener = new ControlViewClickListener(PlayPageVH.this, (PSSDK.IControlStatusView) controlView);
                        controlView.setOnClickListener(clickListener);
                        // 设置内部监听器，用于数据更新后重新设置到自定义UI上进行展示
                        controlView.setTag(customViewContainer.getId(), clickListener);
                    } else if (controlView instanceof PSSDK.IControlLoadingView) {
                        // only one
                        if (mCustomLoadingView == null) {
                            ((FrameLayout) itemView).addView(controlView);
                            mCustomLoadingView = (PSSDK.IControlLoadingView) controlView;
                        }
                    } else if (controlView instanceof PSSDK.IControlProgressBar) {
                        // only one
                        if (mCustomProgressBar == null) {
                            customViewContainer.addView(controlView);
                            mCustomProgressBar = (PSSDK.IControlProgressBar) controlView;

                            // With a custom bar present, onProgressUpdate sends progress only to
                            // it, and the built-in bar gets neither the seek listener nor a max
                            // duration.
                            displayProgressBar = false;
                        }
                    } else if (controlView instanceof PSSDK.IControlView) {
                        ViewGroup target = customViewContainer;
                        PSSDK.ControlViewType controlViewType = ((PSSDK.IControlView) controlView).getControlViewType();
                        // The error page goes on the root view so it stays visible when the
                        // control container is hidden; all other control views go into the
                        // container.
                        if (controlViewType == PSSDK.ControlViewType.ERROR_PAGE) {
                            customErrorView = controlView;

                            target = (FrameLayout) itemView;
                        }

                        target.addView(controlView);
                    }
                }
            }
        }

        // Only the built-in bar can seek, and only once the drag ends; its progress uses the same
        // seconds unit it is fed through setProgressSeconds and setMaxSeconds.
        if (displayProgressBar) {
            videoProgressBar.setSeekBarChangeListener(new PSSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(PSSeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(PSSeekBar seekBar) {
                    vodPlayer.seekTo(seekBar.getProgress());
                }
            });
        }
    }

    /**
     * A null payload means a full rebind to a new episode. A BehaviorData payload refreshes only
     * the custom controls, and any other payload is ignored.
     */
    @Override
    public void bind(DrawItemData data, Object payload) {
        if (data instanceof DrawItemEpisodeData) {
            if (payload == null) {
                final EpisodePlayData episodePlayData = ((DrawItemEpisodeData) data).episodePlayData;
                mCurrentEpisode = episodePlayData;
                // A new episode never inherits the previous episode's user pause, so it auto-plays
                // when shown.
                mPausedByUser = false;

                // title
                titleTV.setText(episodePlayData.ixdaTraInfo.title);

                // desc
                descTV.setText(descTV.getContext().getString(ResourceIds.string.psssdk_detail_desc,
                        mCurrentEpisode.ixdaTraInfo.progressState == 1 ? descTV.getContext().getString(ResourceIds.string.psssdk_process_state_end)
                                : descTV.getContext().getString(ResourceIds.string.psssdk_process_state_not_end),
                        mCurrentEpisode.ixdaTraInfo.total));

                // Keys 2 and 3 index the config's color, size and typeface arrays for the title
                // and the description; setTextVisible uses the same keys.
                setTextStyle(titleTV, 2);
                setTextStyle(descTV, 3);

                // progress
                videoProgressBar.showDragState(false);

                // cover
                coverIV.setVisibility(View.VISIBLE);
                // A cover is loaded only while the ImageView holds no drawable. With a URL, Glide
                // shows the default cover as placeholder and on failure; without one, the default
                // is set directly when configured.
                if (coverIV.getDrawable() == null) {
                    if (!TextUtils.isEmpty(mCurrentEpisode.ixdaTraInfo.coverImage)) {
                        Glide.with(titleTV.getContext())
                                .load(mCurrentEpisode.ixdaTraInfo.coverImage)
                                .placeholder(detailPageConfig.defaultCoverImage)
                                .error(detailPageConfig.defaultCoverImage)
                                .into(coverIV);
                    } else if (detailPageConfig.defaultCoverImage != null) {
                        coverIV.setImageDrawable(detailPageConfig.defaultCoverImage);
                    }
                }

                setTextVisible(playPageAdapter.isTextVisible());

                // 设置URL
                vodPlayer.setVideoSource(mCurrentEpisode);

                // 绑定自定义UI
                if (customViewContainer.getChildCount() > 0) {
                    bindCustomControlViews();
                }

                // The error state and old playback of the previous episode are cleared, and
                // loading stays visible until preparation or the first rendered frame hides it.
                hideErrorView();
                vodPlayer.release();
                showLoading();
            } else if (payload instanceof DataApi.BehaviorData) {
                bindCustomControlViews();
            }
        }
    }

    /**
     * 绑定用户自定义的View
     */
    private void bindCustomControlViews() {
        // 设置数据
        if (customViewContainer != null) {
            for (int i = 0; i < customViewContainer.getChildCount(); i++) {
                View childView = customViewContainer.getChildAt(i);
                if (childView instanceof PSSDK.IControlView) {
                    PSSDK.IControlView controlView = (PSSDK.IControlView) childView;
                    IxdaTraFragment fragment = detailPageListener.getFragment();

                    controlView.bindItemData(fragment, mCurrentEpisode.ixdaTraInfo, mCurrentEpisode.episodeData.index);
                }

                if (childView instanceof PSSDK.IControlStatusView) {
                    Object tag = childView.getTag(customViewContainer.getId());
                    if (tag instanceof ControlViewClickListener) {
                        ControlViewClickListener clickListener = (ControlViewClickListener) tag;

                        clickListener.setData(mCurrentEpisode);
                    }
                }
            }
        }
    }

    private void setTextStyle(TextView textView, int id) {
        // A value of 0, or null for the typeface, means not configured, and the layout's own style
        // is kept; the int size goes through TextView.setTextSize, which treats it as sp.
        int textColor = detailPageConfig.textColors.get(id, 0);
        if (textColor != 0) {
            textView.setTextColor(textColor);
        }

        int textSize = detailPageConfig.textSizes.get(id, 0);
        if (textSize != 0) {
            textView.setTextSize(textSize);
        }

        Typeface typeface = detailPageConfig.textTypeFaces.get(id, null);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        // The player renders into a Surface that wraps the TextureView's SurfaceTexture.
        Surface videoSurface = new Surface(surface);
        vodPlayer.setSurface(videoSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Losing the surface ends playback: stop reports the stop event and releases the player.
        // Returning true lets the TextureView release the SurfaceTexture itself.
        stop();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

    }

    @Override
    public EpisodePlayData getEpisode() {
        return mCurrentEpisode;
    }

    /**
     * 解锁后继续播放
     */
    @Override
    public void onIxdaTraUnlocked() {
        // Plays directly, without repeating the block check that led to showAdIfNeed.
        vodPlayer.play(false);
    }

    @Override
    public void onPause() {
        // Unlike pausePlay, this leaves mPausedByUser untouched, so a later onVHShow resumes
        // playback.
        if (!vodPlayer.isPaused()) {
            vodPlayer.pause();
        }
    }

    @Override
    public void onVHShow() {
        // Playback starts only when all of these hold: no user pause, an episode is bound, the
        // player is not already playing, and the listener reports the page visible.
        boolean pageVisible = detailPageListener.isPageVisible();
        ConsoleLogger.d("onVHShow: pos=", getAdapterPosition(), ", pageVisible=", pageVisible);

        if (!mPausedByUser && mCurrentEpisode != null && !vodPlayer.isPlaying() && pageVisible) {
            // Without a valid URL, the loading state is shown and the listener is asked for one;
            // playback does not start in this call.
            if (!mCurrentEpisode.isUrlValid()) {
                detailPageListener.requestPlayUrl(mCurrentEpisode);
                showLoading();
                hideErrorView();

                return;
            }

            boolean needBlock = detailPageListener.isNeedBlock(mCurrentEpisode.ixdaTraInfo, mCurrentEpisode.episodeData.index);
            ConsoleLogger.d("onVHShow:  pos=", getAdapterPosition(), ",  index=", mCurrentEpisode.episodeData.index, ", needBlock=", needBlock);
            if (!needBlock) {
                hideErrorView();
                showLoading();
                vodPlayer.play(false);
            } else {
                // The monotonic clock is used for the unlock request time, so wall-clock changes
                // do not skew it. This holder is passed as the result listener, and
                // onIxdaTraUnlocked resumes playback.
                mCurrentEpisode.unlockAskStartTime = SystemClock.elapsedRealtime();
                detailPageListener.showAdIfNeed(mCurrentEpisode, this);
            }
        }

        // Text visibility is refreshed on every show, even when nothing starts playing.
        setTextVisible(playPageAdapter.isTextVisible());
    }

    @Override
    public void stop() {
        if (mCurrentEpisode != null) {
            ConsoleLogger.d("stop:  pos=", getAdapterPosition(), ", index = ", mCurrentEpisode.episodeData.index);
        } else {
            ConsoleLogger.d("stop:  pos=", getAdapterPosition(), ", episode is null");
        }

        // A stop event is sent only when this player actually played; the cover is shown again
        // until the next rendered frame hides it.
        if (hasPlayed()) {
            AppLogger.reportStopEvent(PLAYER_STOP_EVENT_TYPE_DESTROY,
                    getElapseTimeFromPlayStart(),
                    detailPageListener != null ? detailPageListener.getPlaySessionID() : "",
                    getEpisode());
        }

        vodPlayer.release();
        coverIV.setVisibility(View.VISIBLE);
    }

    @Override
    public void destroy() {
        if (mCurrentEpisode != null) {
            ConsoleLogger.d("destroy:  pos=", getAdapterPosition(), ", index = ", mCurrentEpisode.episodeData.index);
        } else {
            ConsoleLogger.d("destroy:  pos=", getAdapterPosition(), ", episode is null");
        }

        // stop runs first while the episode is still set, so its report carries the episode;
        // clearing it afterwards turns later null-checked callbacks into no-ops.
        stop();
        mCurrentEpisode = null;
    }

    @Override
    public void onBufferStart() {
        showLoading();
    }

    @Override
    public void onBufferEnd() {
        hideLoading();
    }

    @Override
    public void onVideoInfoFetched(PSSDK.VideoPlayInfo videoInfo) {
        if (detailPageListener != null && mCurrentEpisode != null) {
            detailPageListener.onVideoInfoFetched(mCurrentEpisode.ixdaTraInfo, mCurrentEpisode.episodeData.index, videoInfo);
        }
    }

    @Override
    public void onVideoPrepared(long duration) {
        // Milliseconds become whole seconds before the built-in bar's maximum is set; mute is
        // applied once prepared, taken from the listener.
        videoDurationInSeconds = (int) (duration / 1000L);

        if (displayProgressBar) {
            videoProgressBar.setMaxSeconds(videoDurationInSeconds);
        }
        hideLoading();

        if (detailPageListener != null) {
            vodPlayer.setMute(detailPageListener.isMute());
        }
    }

    @Override
    public void onRenderStart() {
        // The first rendered frame replaces the cover and ends loading, and the listener learns
        // that this episode played.
        coverIV.setVisibility(View.GONE);
        hideLoading();

        if (detailPageListener != null && mCurrentEpisode != null) {
            detailPageListener.onIxdaTraPlayed(mCurrentEpisode.ixdaTraInfo, mCurrentEpisode.episodeData.index,
                    mCurrentEpisode.episodeData);
        }
    }

    /**
     * Retrying assumes a bound episode. With a valid URL the source is set again and played
     * without the unlock check; otherwise a new URL is requested, and loading stays visible
     * meanwhile.
     */
    @Override
    public void onClickRetry() {
        hideErrorView();
        showLoading();

        if (mCurrentEpisode.isUrlValid()) {
            vodPlayer.setVideoSource(mCurrentEpisode);
            vodPlayer.play(false);
        } else {
            detailPageListener.requestPlayUrl(mCurrentEpisode);
        }
    }

    @Override
    public void startPlay() {
        // An external start overrides an earlier user pause and then runs the usual visibility,
        // URL and unlock checks.
        mPausedByUser = false;
        onVHShow();
    }

    @Override
    public void pausePlay() {
        // When the player is already paused, the pause flag is left as it is.
        if (vodPlayer.isPaused()) {
            return;
        }

        mPausedByUser = true;
        vodPlayer.pause();
    }

    @Override
    public void setVideoSpeed(float speed) {
        if (vodPlayer != null) {
            vodPlayer.setVideoSpeed(speed);
        }
    }

    @Override
    public void setResolution(Resolution resolution) {
        vodPlayer.setResolution(resolution);
    }

    @Override
    public void setCurrentPlayTimeSeconds(int currentPlayTimeSeconds) {
        // The base class records the time, then the player seeks to it in seconds.
        super.setCurrentPlayTimeSeconds(currentPlayTimeSeconds);
        if (vodPlayer != null) {
            vodPlayer.seekTo(currentPlayTimeSeconds);
        }
    }

    /**
     * Returns -1 when there is no player; the like report sends this value as the play time.
     */
    private int getCurrentPlayTimeSeconds() {
        if (vodPlayer == null) {
            return -1;
        }
        return vodPlayer.getCurrentPlayTimeSeconds();
    }

    @Override
    public void setMuted(boolean muted) {
        super.setMuted(muted);

        if (vodPlayer != null) {
            vodPlayer.setMute(muted);
        }
    }

    /**
     * The global toggle covers the title, the description and the control container. Config keys 2
     * and 3 can only force a text hidden, and they default to visible. Loading and error views on
     * the root view are unaffected.
     */
    public void setTextVisible(boolean visible) {
        final int textVisibility = visible ? View.VISIBLE : View.GONE;
        titleTV.setVisibility(textVisibility);
        descTV.setVisibility(textVisibility);

        if (!detailPageConfig.textVisibility.get(2, true)) {
            titleTV.setVisibility(View.GONE);
        }
        if (!detailPageConfig.textVisibility.get(3, true)) {
            descTV.setVisibility(View.GONE);
        }

        customViewContainer.setVisibility(textVisibility);
    }

    @Override
    public long getElapseTimeFromPlayStart() {
        return vodPlayer.takeElapseTimeFromPlayStart();
    }

    /**
     * With a custom loading view, the built-in one is never shown. Visibility is changed only when
     * the custom view is a View; animation is started either way.
     */
    private void showLoading() {
        if (mCustomLoadingView != null) {
            if (mCustomLoadingView instanceof View) {
                ((View) mCustomLoadingView).setVisibility(View.VISIBLE);
            }

            mCustomLoadingView.startAnimating();
            return;
        }

        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        if (mCustomLoadingView != null) {
            // Animation is stopped before the custom view is hidden.
            mCustomLoadingView.stopAnimating();

            if (mCustomLoadingView instanceof View) {
                ((View) mCustomLoadingView).setVisibility(View.GONE);
            }

            return;
        }

        loadingView.setVisibility(View.GONE);
    }

    public void showErrorView() {
        // The custom error page takes precedence over the built-in view, and an error always ends
        // the loading state.
        final View target = customErrorView != null ? customErrorView : errorView;
        target.setVisibility(View.VISIBLE);

        hideLoading();
    }

    private void hideErrorView() {
        if (customErrorView != null) {
            // INVISIBLE, not GONE, so the error view keeps its layout space.
            customErrorView.setVisibility(View.INVISIBLE);
        } else {
            errorView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onError(com.ss.ttvideoengine.utils.Error error) {
        ConsoleLogger.w(error);
        showErrorView();

        if (detailPageListener != null) {
            // The engine error's code and description are passed to the listener as
            // PSSDK.ErrorInfo.
            detailPageListener.onPlayFailed(new PSSDK.ErrorInfo(error.code,
                    error.description));
        }
    }

    @Override
    public void onPrepare() {
        showLoading();
    }

    @Override
    public void onPlayerStateChanged(int state) {
        // State changes that arrive after destroy are only logged.
        if (mCurrentEpisode == null) {
            ConsoleLogger.d("onPlayerStateChanged: position = ", getAdapterPosition(), ", state = ", state, ", episode is null");
            return;
        }

        ConsoleLogger.d("onPlayerStateChanged: position = ", getAdapterPosition(), ", index = ", mCurrentEpisode.episodeData.index, ", state = ", state);

        // 更新Play按钮的状态
        switch (state) {
            // State 1 clears the user pause, hides the play icon, cover and loading view, turns
            // off the bar's drag state, and forwards the state to the listener.
            case 1:
                mPausedByUser = false;

                playIconIV.setVisibility(View.GONE);
                coverIV.setVisibility(View.GONE);
                hideLoading();

                if (displayProgressBar) {
                    videoProgressBar.showDragState(false);
                }
                if (detailPageListener != null) {
                    detailPageListener.onVideoPlayStateChanged(mCurrentEpisode.ixdaTraInfo, mCurrentEpisode.episodeData.index,
                            1);
                }
                break;

            // State 2 shows the play icon and the bar's drag state, forwards the state, and
            // reports a pause stop event if the player has played.
            case 2:
                playIconIV.setVisibility(View.VISIBLE);

                if (displayProgressBar) {
                    videoProgressBar.showDragState(true);
                }
                if (detailPageListener != null) {
                    detailPageListener.onVideoPlayStateChanged(mCurrentEpisode.ixdaTraInfo, mCurrentEpisode.episodeData.index,
                            2);
                }

                if (vodPlayer.hasPlayed()) {
                    AppLogger.reportStopEvent(PLAYER_STOP_EVENT_TYPE_PAUSE,
                            getElapseTimeFromPlayStart(),
                            detailPageListener != null ? detailPageListener.getPlaySessionID() : "",
                            mCurrentEpisode);
                }
                break;

            default:
                // Any other state also clears the user pause flag.
                mPausedByUser = false;
                break;
        }
    }

    @Override
    public void onVideoCompletion() {
        // The listener hears of completion before the completion stop event is reported.
        if (detailPageListener != null && mCurrentEpisode != null) {
            detailPageListener.onVideoPlayCompleted(mCurrentEpisode.ixdaTraInfo, mCurrentEpisode.episodeData.index);
        }

        if (hasPlayed()) {
            AppLogger.reportStopEvent(PLAYER_STOP_EVENT_TYPE_COMPLETION,
                    getElapseTimeFromPlayStart(),
                    detailPageListener != null ? detailPageListener.getPlaySessionID() : "",
                    mCurrentEpisode);
        }
    }

    @Override
    public void onProgressUpdate(final int progressInSeconds) {
        // 记录播放进度
        if (mCurrentEpisode != null) {
            // Progress is stored on the episode object even when no progress bar is shown.
            mCurrentEpisode.playProgressInSeconds = progressInSeconds;
        }

        if (mCustomProgressBar != null) {
            // Copied into a final local so the posted runnable uses this bar even if the field
            // changes.
            final PSSDK.IControlProgressBar customProgressBar = mCustomProgressBar;
            // Updates can arrive on another thread; view calls run directly on the UI thread and
            // are posted to it otherwise. A custom bar takes priority, and the method then
            // returns.
            if (ThreadUtils.isUIThread()) {
                customProgressBar.onProgressChanged(progressInSeconds, videoDurationInSeconds);
            } else {
                ThreadUtils.runOnUIThread(new ThreadUtils.IRunnable("setCustomProgress") {
                    @Override
                    public void run() {
                        customProgressBar.onProgressChanged(progressInSeconds, videoDurationInSeconds);
                    }
                });
            }
            return;
        }

        if (displayProgressBar) {
            if (ThreadUtils.isUIThread()) {
                videoProgressBar.setProgressSeconds(progressInSeconds);
            } else {
                ThreadUtils.runOnUIThread(new ThreadUtils.IRunnable("setProgress") {
                    @Override
                    public void run() {
                        videoProgressBar.setProgressSeconds(progressInSeconds);
                    }
                });
            }
        }
    }

    @Override
    public boolean hasPlayed() {
        return vodPlayer != null && vodPlayer.hasPlayed();
    }

    /**
     * One listener per custom status view. setData must run before any click, because onClick
     * reads the episode it stores.
     */
    public static class ControlViewClickListener implements View.OnClickListener {
        private final PSSDK.IControlStatusView controlStatusView;
        private final PlayPageVH playPageVH;

        private EpisodePlayData episode;

        public ControlViewClickListener(PlayPageVH playPageVH, PSSDK.IControlStatusView controlStatusView) {
            this.playPageVH = playPageVH;
            this.controlStatusView = controlStatusView;
        }

        @Override
        public void onClick(View v) {
            // 获取点击前的状态
            PSSDK.ControlStatus oldStatus = controlStatusView.getCurrentStatus(episode.ixdaTraInfo, episode.episodeData.index);

            // 调用回调，并更新"下一个要改变的状态"
            PSSDK.ControlStatus nextStatus = controlStatusView.onClicked(episode.ixdaTraInfo, episode.episodeData.index,
                        oldStatus);

            // 如果"下一个要改变的状态"跟当前状态一致，那么不需要改变
            if (nextStatus == null || nextStatus == oldStatus) {
                return;
            }

            // 上传点赞收藏数据
            switch (controlStatusView.getControlViewType()) {
                case Like:
                    // The like report carries the current play time in seconds, or -1 without a
                    // player. The local count then follows the new status and is clamped at zero:
                    // a count of 0 that is unliked becomes -1 and then 0.
                    DataApi.reportLikeAction(episode.ixdaTraInfo.id, episode.episodeData.id,
                            nextStatus == PSSDK.ControlStatus.Selected, playPageVH.getCurrentPlayTimeSeconds(), null);

                    if (nextStatus == PSSDK.ControlStatus.Selected) {
                        episode.episodeData.isLiked = true;
                        episode.episodeData.totalLikeCount += 1;
                    } else {
                        episode.episodeData.isLiked = false;
                        episode.episodeData.totalLikeCount -= 1;
                        if (episode.episodeData.totalLikeCount < 0) {
                            episode.episodeData.totalLikeCount = 0;
                        }
                    }
                    break;

                case Collect:
                    // Collect state lives on the series info, not the episode, and its count is
                    // clamped at zero the same way.
                    DataApi.collect(episode.ixdaTraInfo.id, nextStatus == PSSDK.ControlStatus.Selected, null);
                    if (nextStatus == PSSDK.ControlStatus.Selected) {
                        episode.ixdaTraInfo.isCollected = true;
                        episode.ixdaTraInfo.totalCollectCount += 1;
                    } else {
                        episode.ixdaTraInfo.isCollected = false;
                        episode.ixdaTraInfo.totalCollectCount -= 1;
                        if (episode.ixdaTraInfo.totalCollectCount < 0) {
                            episode.ixdaTraInfo.totalCollectCount = 0;
                        }
                    }

                    // 通知Adapter更新相邻的Item
                    playPageVH.playPageAdapter.notifyItemChanged(playPageVH.getAdapterPosition() - 1);
                    playPageVH.playPageAdapter.notifyItemChanged(playPageVH.getAdapterPosition() + 1);
                    break;

                default:
                    break;
            }

            // The new status is applied last, with extra info built from the counters just
            // updated, so the view shows the new counts.
            controlStatusView.setCurrentStatus(episode.ixdaTraInfo, episode.episodeData.index, nextStatus, new
                    PSSDK.StatusExtraInfo(episode.ixdaTraInfo, episode.episodeData));
        }

        /**
         * The initial status comes from the stored flags: isCollected for Collect and isLiked for
         * Like. Other view types keep their current status.
         */
        public void setData(EpisodePlayData episode) {
            this.episode = episode;

            PSSDK.ControlViewType controlViewType = controlStatusView.getControlViewType();
            PSSDK.StatusExtraInfo extraInfo = new PSSDK.StatusExtraInfo(episode.ixdaTraInfo, episode
                    .episodeData);

            switch (controlViewType) {
                case Collect:
                    controlStatusView.setCurrentStatus(episode.ixdaTraInfo,
                            episode.episodeData.index, episode.ixdaTraInfo.isCollected ?
                                    PSSDK.ControlStatus.Selected : PSSDK.ControlStatus.Normal, extraInfo);
                    break;
                case Like:
                    controlStatusView.setCurrentStatus(episode.ixdaTraInfo,
                            episode.episodeData.index, episode.episodeData.isLiked ?
                            PSSDK.ControlStatus.Selected : PSSDK.ControlStatus.Normal, extraInfo);
                    break;
                default:
                    break;
            }
        }
    }
}
