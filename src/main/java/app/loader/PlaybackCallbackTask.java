package app.loader;

import com.ss.ttvideoengine.TTVideoEngine;

import api.EpisodeEntry;
import api.PlaybackListener;
import app.holder.EmptyRegistry;
import items.PlayerViewHolder;

public final class PlaybackCallbackTask extends BaseTask {
    public final EpisodePlayer player;
    public final int type;

    public PlaybackCallbackTask(EpisodePlayer player, TTVideoEngine video, int type) {
        super(getTaskTag(type));
        this.type = type;
        this.player = player;
    }

    private static String getTaskTag(int type) {
        String taskName;
        if (type == 1) {
            taskName = "onPrepare";
        } else if (type == 2) {
            taskName = "onRenderStart";
        } else {
            taskName = "onCompletion";
        }
        return taskName;
    }

    @Override
    public void run() {
        if (type == 1) { // on prepare
            EmptyRegistry.INSTANCE.mark("PremiumPSSDK1800");
            PlayerViewHolder viewHolder = player.page;
            if (viewHolder != null) {
                viewHolder.showLoading();
            }
        } else if (type == 0) { // on completion
            EmptyRegistry.INSTANCE.mark("PremiumPSSDK1800");
            PlayerViewHolder viewHolder = player.page;
            if (viewHolder != null) {
                PlaybackListener listener = viewHolder.listener;
                if (listener != null) {
                    EpisodeVideo episodeVideo = viewHolder.episode;
                    if (episodeVideo != null) {
                        int number = episodeVideo.videoInfo.number;
                        listener.onVideoPlayCompleted(episodeVideo.episode, number);
                    }
                }
            }
        } else { // on render start
            EmptyRegistry.INSTANCE.mark("PremiumPSSDK1800");
            PlayerViewHolder viewHolder = player.page;
            if (viewHolder != null) {
                viewHolder.cover.setVisibility(8);
                viewHolder.hideLoading();
                PlaybackListener listener = viewHolder.listener;
                if (listener != null) {
                    EpisodeVideo episodeVideo = viewHolder.episode;
                    if (episodeVideo != null) {
                        EpisodeEntry videoInfo = episodeVideo.videoInfo;
                        int number = videoInfo.number;
                        listener.onIxdaTraPlayed(episodeVideo.episode, number, videoInfo);
                    }
                }
            }
        }
    }
}
