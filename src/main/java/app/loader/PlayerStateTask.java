/*
 * Applies playback events to a player's view holder. Load-state changes toggle the loading
 * indicator. Player-state changes update the pause flag, cover image and progress-bar drag state,
 * then notify the page view. Progress updates set the progress bar's seconds. The constructor used
 * fixes the type, and run() casts the stored holder back to an episode player or a view holder to
 * match.
 */
package app.loader;

import android.view.View;
import android.widget.ImageView;

import app.holder.EmptyRegistry;
import app.items.IxdaTraPageView;
import app.items.PlayerViewHolder;
import com.bytedance.sdk.ixdatra.api.EpisodeData;

import com.bytedance.sdk.ixdatra.api.view.PSVideoProgressBar;
import com.ss.ttvideoengine.TTVideoEngine;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * EpisodePlayer / PlayerViewHolder 状态任务
 */
public final class PlayerStateTask extends BaseTask {
    private static final int LOAD_STATE = 0;
    private static final int PLAYER_STATE = 1;
    private static final int PROGRESS = 2;

    public final int type;
    public final Object holder;
    public final int arg;

    // onLoadStateChanged
    public PlayerStateTask(EpisodePlayer player, TTVideoEngine engine, int state) {
        // Only the player and state are kept; the engine argument is not stored.
        super("onLoadStateChanged");
        this.type = LOAD_STATE;
        this.holder = player;
        this.arg = state;
    }

    // onPlayerStateChanged
    public PlayerStateTask(EpisodePlayer player, int state) {
        super("onPlayerStateChanged");
        this.type = PLAYER_STATE;
        this.holder = player;
        this.arg = state;
    }

    // setProgress
    public PlayerStateTask(PlayerViewHolder holder, int currSecond) {
        super("setProgress");
        this.type = PROGRESS;
        this.holder = holder;
        this.arg = currSecond;
    }

    @Override public void run() {
        switch (type) {
            case LOAD_STATE: {
                EpisodePlayer player = (EpisodePlayer) holder;
                EmptyRegistry.INSTANCE.log("");

                PlayerViewHolder vh = player.holder;
                // A player with no bound view holder ignores load-state changes.
                if (vh != null) {
                    // States 0, 1 and 3 hide the loading indicator and 2 shows it; any other value
                    // leaves it as it is.
                    switch (arg) {
                        case 0:
                        case 1:
                            vh.hideLoading();
                            break;
                        case 2:
                            vh.showLoading();
                            break;
                        case 3:
                            vh.hideLoading();
                            break;
                    }
                } 
                break;
            }
            case PLAYER_STATE: {
                EpisodePlayer player = (EpisodePlayer) holder;
                PlayerViewHolder vh = player.holder;
                // With no bound episode there is nothing to update or report, so the branch ends
                // before the state switch and the page-view callback.
                if (vh.episode == null) {
                    vh.getAdapterPosition();
                    AtomicInteger counter = RequestCounter.count;
                    break;
                }
                vh.getAdapterPosition();
                EpisodeData videoInfo = vh.episode.episodeData;
                AtomicInteger counter = RequestCounter.count;

                PSVideoProgressBar progressBar = vh.progressBar;
                ImageView backgroundImage = vh.backgroundImage;

                // State 1 clears the pause flag, hides the cover and loading views and, for
                // auto-play holders, turns the progress bar's drag state off. State 2 shows the
                // cover and turns drag state on without touching the pause flag. Every other state
                // only clears the pause flag.
                switch (arg) {
                    default:
                        vh.paused = false;
                        break;
                    case 1:
                        vh.paused = false;
                        backgroundImage.setVisibility(View.GONE);
                        vh.loadingView.setVisibility(View.GONE);
                        vh.hideLoading();
                        if (vh.isAutoPlay) {
                            progressBar.showDragState(false);
                        }
                        break;
                    case 2:
                        backgroundImage.setVisibility(View.VISIBLE);
                        if (vh.isAutoPlay) {
                            progressBar.showDragState(true);
                        }
                        break;
                }

                // After the local views are updated, the page view receives the episode's
                // ixdaTraInfo, its index and the raw state value.
                IxdaTraPageView playListener = vh.fragment;
                if (playListener != null) {
                    playListener.onVideoPlayStateChanged(
                            vh.episode.ixdaTraInfo, videoInfo.index, arg);
                }
                break;
            }
            case PROGRESS:
                ((PlayerViewHolder) holder).progressBar.setProgressSeconds(arg);
                break;
        }
    }
}
