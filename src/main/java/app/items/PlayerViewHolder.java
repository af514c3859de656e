/*
 * Holder that plays one episode inside the pager. bind copies the row's episode into the views and
 * the EpisodePlayer, releases any previous engine, and shows the cover and loader. onVHShow then
 * does one of three things: asks the page for a URL, sends a blocked episode through showAdIfNeed
 * (which calls back onIxdaTraUnlocked), or starts playback. The TextureView's surface is handed to
 * the player when it becomes available, and destroying the surface stops playback. paused blocks
 * onVHShow from restarting playback until bind or startPlay clears it.
 */
package app.items;

import androidx.fragment.app.Fragment;
import com.bytedance.sdk.ixdatra.api.EpisodeData;
import com.bytedance.sdk.ixdatra.api.IxdaTra;
import com.bytedance.sdk.ixdatra.api.PSSDK;
import com.bytedance.sdk.ixdatra.api.IxdaTraFragment;
import com.bytedance.sdk.ixdatra.api.view.PSErrorView;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;


import com.bytedance.sdk.shortplay.internal.EpisodePlayData;
import app.loader.EpisodePlayer;
import app.loader.RequestCounter;


import b.Marker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bytedance.sdk.ixdatra.api.view.PSPlayLoadingView;
import com.bytedance.sdk.ixdatra.api.view.PSVideoProgressBar;
import com.lanlador.sdk.ixdatra.internal.PremiumIxdaTraDetailFragment;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 单集播放器ViewHolder
 */
public final class PlayerViewHolder extends BaseIxdaTraViewHolder implements TextureView.SurfaceTextureListener, PSSDK.IxdaTraBlockResultListener, Marker {

    // 视图
    public final TextView titleView;
    public final TextView countView;
    public final ImageView coverImage;
    public final ImageView backgroundImage;
    public final PSPlayLoadingView loadingView;
    public final FrameLayout playerContainer;
    public final PSVideoProgressBar progressBar;

    // 数据
    public EpisodePlayData episode;
    /**
     * Holds the TTVideoEngine, surface and playback state this holder drives. It is created once
     * per holder and reused across binds.
     */
    public final EpisodePlayer playerController;
    public final boolean isAutoPlay;
    /**
     * Set by pausePlay and cleared by bind and startPlay; while it is true, onVHShow does not
     * start playback.
     */
    public boolean paused;

    public final PSSDK.DetailPageConfig listState;
    public final PremiumIxdaTraDetailFragment fragment;
    public final IxdaTraAdapter adapter;

    @Override
    public final EpisodePlayData getEpisodeModel() {
        return episode;
    }

    @Override
    public final void bind(PlayItem item, Object payload) {
        if (item instanceof EpisodeItem && payload == null) {
            episode = ((EpisodeItem) item).episode;
            paused = false;
            titleView.setText(episode.ixdaTraInfo.title);
            setTextStyle(titleView, 2);
            // The status label depends on whether the series has ended; the label and the episode
            // total fill the count format string.
            int labelRes = episode.ixdaTraInfo.progressState == IxdaTra.PROGRESS_STATE_END ? 2131820936 : 2131820937;
            Object[] countArgs = {countView.getContext().getString(labelRes), episode.ixdaTraInfo.total};
            countView.setText(countView.getContext().getString(2131820934, countArgs));
            setTextStyle(countView, 3);
            progressBar.showDragState(false);

            // The cover is made visible on every bind. An image is requested only when the view
            // holds no drawable, so a recycled holder keeps the cover it already shows.
            coverImage.setVisibility(View.VISIBLE);
            if (coverImage.getDrawable() == null) {
                String coverUrl = episode.ixdaTraInfo.coverImage;
                boolean empty = TextUtils.isEmpty(coverUrl);
                if (!empty) {
                    RequestBuilder request = Glide.with(titleView.getContext()).load(coverUrl);
                    ((RequestBuilder) ((RequestBuilder) request.placeholder((Drawable) null)).error((Drawable) null)).into(coverImage);
                }
            }

            setTextVisible(adapter.autoPlayEnabled);
            // Rebinding resets the player: it gets the new episode, its ready and first-frame
            // flags are cleared, and a live engine is released asynchronously so the previous
            // episode's engine is not reused.
            EpisodePlayer player = playerController;
            player.bindEpisode(episode);
            player.ready = false;
            player.firstFrameRendered = false;
            TTVideoEngine engine = player.engine;
            if (engine != null && !engine.isReleased()) {
                player.engine.releaseAsync();
            }

            // Control views inside the container are pointed at the new series and episode index.
            if (playerContainer.getChildCount() > 0) {
                for (int index = 0; index < playerContainer.getChildCount(); index++) {
                    View child = playerContainer.getChildAt(index);
                    if (child instanceof PSSDK.IControlView) {
                        Fragment bindContext = fragment.getFragment();
                        EpisodePlayData current = episode;
                        ((PSSDK.IControlView) child).bindItemData((IxdaTraFragment) bindContext, current.ixdaTraInfo, current.episodeData.index);
                    }

                    if (child instanceof PSErrorView) {
                        Object tag = child.getTag(playerContainer.getId());
                        if (tag instanceof ClickHandler) {
                            throw null;
                        }
                    }
                }
            }

            // Ends with the loader shown and no error view, ready for onVHShow.
            hideErrorView();
            showLoading();
        }
    }

    @Override
    public final void setResolution(Resolution resolution) {
        EpisodePlayer player = playerController;
        TTVideoEngine engine = player.engine;
        if (engine != null) {
            Resolution currentResolution = engine.getCurrentResolution();
            if (currentResolution == null || resolution != currentResolution) {
                player.engine.configResolution(resolution);
                if (player.holder != null && player.videoModel != null) {
                    player.applyResolution(resolution);
                }
            }
        }
    }

    @Override
    public final void setMuted(boolean muted) {
        EpisodePlayer player = playerController;
        if (player != null) {
            TTVideoEngine engine = player.engine;
            if (engine != null) {
                engine.setIsMute(muted);
            }
        }
    }

    @Override
    public final void setVideoSpeed(float speed) {
        EpisodePlayer player = playerController;
        if (player != null && player.engine != null) {
            PlaybackParams params = new PlaybackParams();
            params.setSpeed(speed);
            player.engine.setPlaybackParams(params);
        }
    }

    @Override
    public final void setCurrentPlayTimeSeconds(int seconds) {
        EpisodePlayer player = playerController;
        if (player != null) {
            TTVideoEngine engine = player.engine;
            if (engine != null) {
                engine.seekTo(seconds * 1000, success -> { });
            }
        }
    }

    // 生命周期
    @Override
    public final void onVHShow() {
        boolean isVisible = fragment.isPageVisible();
        getAdapterPosition();
        AtomicInteger counter = RequestCounter.count;
        if (!paused && episode != null) {
            EpisodePlayer player = playerController;
            TTVideoEngine engine;
            // Start only when the engine is not already running and the page is visible
            if ((player.playbackState != 1 || (engine = player.engine) == null || engine.isReleased()) && isVisible) {
                if (!episode.isUrlValid()) {
                    fragment.requestPlayUrl(episode);
                    showLoading();
                    hideErrorView();
                    // Returns before setTextVisible, so the text keeps its current visibility
                    // while the URL is fetched.
                    return;
                }

                EpisodePlayData current = episode;
                // The block check is per series and episode index. A blocked episode is not
                // started here; onIxdaTraUnlocked starts it.
                boolean needBlock = fragment.isNeedBlock(current.ixdaTraInfo, current.episodeData.index);
                getAdapterPosition();
                EpisodeData entry = episode.episodeData;
                if (needBlock) {
                    SystemClock.elapsedRealtime();
                    fragment.showAdIfNeed(episode, this);
                } else {
                    hideErrorView();
                    showLoading();
                    player.startPlayback(false);
                }

                setTextVisible(adapter.autoPlayEnabled);
                return;
            }
        }

        setTextVisible(adapter.autoPlayEnabled);
    }

    @Override
    public final void onPause() {
        EpisodePlayer player = playerController;
        if (player.engine != null && player.playbackState == 2) {
            return;
        }

        player.pausePlayback();
    }

    @Override
    public final void startPlay() {
        paused = false;
        this.onVHShow();
    }

    @Override
    public final void pausePlay() {
        EpisodePlayer player = playerController;
        if (player.engine != null && player.playbackState == 2) {
            return;
        }

        paused = true;
        player.pausePlayback();
    }

    @Override
    public final void stop() {
        if (this.episode != null) {
            this.getAdapterPosition();
            EpisodeData entry = this.episode.episodeData;
            AtomicInteger counter = RequestCounter.count;
        } else {
            this.getAdapterPosition();
            AtomicInteger counter = RequestCounter.count;
        }

        EpisodePlayer player = playerController;
        player.ready = false;
        player.firstFrameRendered = false;
        TTVideoEngine engine = player.engine;
        if (engine != null && !engine.isReleased()) {
            player.engine.releaseAsync();
        }

        coverImage.setVisibility(View.VISIBLE);
    }

    @Override
    public final void destroy() {
        if (this.episode != null) {
            this.getAdapterPosition();
            int number = this.episode.episodeData.index;
            AtomicInteger counter = RequestCounter.count;
        } else {
            this.getAdapterPosition();
            AtomicInteger counter = RequestCounter.count;
        }

        this.stop();
        episode = null;
    }

    // TextureView.SurfaceTextureListener 实现
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Surface videoSurface = new Surface(surface);
        EpisodePlayer player = playerController;
        player.surface = videoSurface;
        TTVideoEngine engine = player.engine;
        if (engine != null) {
            engine.setSurface(videoSurface);
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.stop();
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public final void onIxdaTraUnlocked() {
        playerController.startPlayback(false);
    }

    // 辅助方法
    public final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Hides every PSErrorView child of the player container; other children are untouched.
     */
    public final void hideErrorView() {
        // lost in decompiling: the error page of the container is hidden (as PlayPageVH)
        for (int i = 0; i < playerContainer.getChildCount(); i++) {
            if (playerContainer.getChildAt(i) instanceof PSErrorView) playerContainer.getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * Applies per-slot overrides from the page config: slot 2 is the title and slot 3 the count. A
     * value of 0 or null keeps the view's own color, size or typeface.
     */
    public final void setTextStyle(TextView textView, int pos) {
        int textColor = listState.textColors.get(pos, 0);
        if (textColor != 0) {
            textView.setTextColor(textColor);
        }

        int textSize = listState.textSizes.get(pos, 0);
        if (textSize != 0) {
            textView.setTextSize(textSize);
        }

        Typeface typeface = (Typeface) listState.textTypeFaces.get(pos, null);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    /**
     * Shows or hides the title, the count and the player container together. The config can force
     * the title (slot 2) or the count (slot 3) to stay hidden whatever the flag is.
     */
    public final void setTextVisible(boolean isAutoPlay) {
        int visibility = isAutoPlay ? View.VISIBLE : View.GONE;
        titleView.setVisibility(visibility);
        countView.setVisibility(visibility);
        if (!listState.textVisibility.get(2, true)) {
            titleView.setVisibility(View.GONE);
        }

        if (!listState.textVisibility.get(3, true)) {
            countView.setVisibility(View.GONE);
        }

        playerContainer.setVisibility(visibility);
    }

    /**
     * Looks up the item's views and applies the cover scale type and default background from the
     * config. It creates the EpisodePlayer, links it back to this holder, and registers this
     * holder for the TextureView's surface events.
     */
    public PlayerViewHolder(View itemView, IxdaTraAdapter adapter, PSSDK.DetailPageConfig listState, PremiumIxdaTraDetailFragment fragment) {
        super(itemView);
        this.adapter = adapter;
        this.listState = listState;
        this.fragment = fragment;
        Context context = itemView.getContext();
        this.titleView = (TextView) itemView.findViewById(2131231568);//title
        this.countView = (TextView) itemView.findViewById(2131231567);//count
        this.coverImage = (ImageView) itemView.findViewById(2131231569);
        ImageView.ScaleType scaleType = listState.coverImageScaleType;
        if (scaleType != null) {
            this.coverImage.setScaleType(scaleType);
        }

        this.backgroundImage = (ImageView) itemView.findViewById(2131231565);
        Drawable placeholderDrawable = listState.defaultCoverImage;
        if (placeholderDrawable != null) {
            this.backgroundImage.setImageDrawable(placeholderDrawable);
        }

        this.loadingView = (PSPlayLoadingView) itemView.findViewById(2131231566);
        this.playerContainer = (FrameLayout) itemView.findViewById(2131231217);
        TextureView textureView = (TextureView) itemView.findViewById(2131231571);
        textureView.setSurfaceTextureListener(this);
        this.playerController = new EpisodePlayer(context, textureView, listState, fragment);
        this.playerController.holder = this;
        this.progressBar = (PSVideoProgressBar) itemView.findViewById(2131231570);
        this.isAutoPlay = listState.displayProgressBar;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.progressBar.getLayoutParams();
        AtomicInteger counter = RequestCounter.count;
        // the rest of this constructor was lost; as the SDK's PlayPageVH: a tap goes to the click interceptor, else plays or pauses
        itemView.setOnClickListener(v -> {
            PSSDK.IClickInterceptor interceptor = listState.videoClickInterceptor;
            // An interceptor that returns true consumes the tap. Otherwise playback state 1 pauses
            // and any other state starts playback.
            if (interceptor != null && interceptor.onInterceptClick()) return;
            if (playerController.playbackState == 1) pausePlay(); else startPlay();
        });
    }
}
