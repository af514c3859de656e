package app.loader;

import android.view.View;
import android.widget.ImageView;

import app.holder.EmptyRegistry;
import items.ShortPlayViewHolder;
import model.EpisodeEntry;
import model.PlayStateListener;
import widget.SeekListener;

import com.lanlador.sdk.ixdatra.api.view.PSVideoProgressBar;
import com.ss.ttvideoengine.TTVideoEngine;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * EpisodePlayer / ShortPlayViewHolder 状态任务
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
    public PlayerStateTask(ShortPlayViewHolder holder, int currSecond) {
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

                ShortPlayViewHolder vh = player.viewHolder;
                if (vh != null) {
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
                ShortPlayViewHolder vh = player.viewHolder;
                if (vh.episode == null) {
                    vh.getAdapterPosition();
                    AtomicInteger counter = RequestCounter.counter;
                    break;
                }
                vh.getAdapterPosition();
                EpisodeEntry videoInfo = vh.episode.videoInfo;
                AtomicInteger counter = RequestCounter.counter;

                PSVideoProgressBar progressBar = vh.progressBar;
                ImageView backgroundImage = vh.backgroundImage;

                switch (arg) {
                    default:
                        vh.paused = false;
                        break;
                    case 1:
                        vh.paused = false;
                        backgroundImage.setVisibility(View.GONE);
                        vh.loadingView.setVisibility(View.GONE);
                        vh.hideLoading();
                        if (vh.autoPlay) {
                            SeekListener mOnSeekListener = progressBar.seekListener;
                            if (mOnSeekListener != null) mOnSeekListener.setDragging(false);
                        }
                        break;
                    case 2:
                        backgroundImage.setVisibility(View.VISIBLE);
                        if (vh.autoPlay) {
                            SeekListener mOnSeekListener = progressBar.seekListener;
                            if (mOnSeekListener != null) mOnSeekListener.setDragging(true);
                        }
                        break;
                }

                PlayStateListener playListener = vh.playListener;
                if (playListener != null) {
                    playListener.onVideoPlayStateChanged(
                            vh.episode.position, videoInfo.index, arg);
                }
                break;
            }
            case PROGRESS:
                ((ShortPlayViewHolder) holder).progressBar.setProgressSeconds(arg);
                break;
        }
    }
}
