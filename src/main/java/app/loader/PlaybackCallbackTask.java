/*
 * Carries one player engine event to the episode's view holder as a runnable task. The type picks
 * the task tag and the action: 1 shows the loading indicator, 0 reports completion to the page
 * listener, and 2 hides the cover and loading indicator and reports that the episode started
 * playing.
 */
package app.loader;

import com.ss.ttvideoengine.TTVideoEngine;

import com.bytedance.sdk.ixdatra.api.EpisodeData;
import com.bytedance.sdk.shortplay.internal.EpisodePlayData;
import app.items.IxdaTraPageView;
import app.holder.EmptyRegistry;
import app.items.PlayerViewHolder;

public final class PlaybackCallbackTask extends BaseTask {
    public final EpisodePlayer player;
    public final int type;

    public PlaybackCallbackTask(EpisodePlayer player, TTVideoEngine video, int type) {
        super(getTaskTag(type));
        this.type = type;
        this.player = player;
    }

    /**
     * Type 1 is tagged onPrepare, 2 onRenderStart and any other value onCompletion.
     */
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
        // Each branch skips its work when the holder is null; the reporting branches also skip it
        // when the listener or episode data is missing.
        if (type == 1) { // on prepare
            EmptyRegistry.INSTANCE.mark("PremiumPSSDK1800");
            PlayerViewHolder viewHolder = player.holder;
            if (viewHolder != null) {
                viewHolder.showLoading();
            }
        } else if (type == 0) { // on completion
            EmptyRegistry.INSTANCE.mark("PremiumPSSDK1800");
            PlayerViewHolder viewHolder = player.holder;
            if (viewHolder != null) {
                IxdaTraPageView listener = viewHolder.fragment;
                if (listener != null) {
                    EpisodePlayData episodeVideo = viewHolder.episode;
                    if (episodeVideo != null) {
                        // The listener gets the episode's index from its episode data along with
                        // its info object.
                        int number = episodeVideo.episodeData.index;
                        listener.onVideoPlayCompleted(episodeVideo.ixdaTraInfo, number);
                    }
                }
            }
        } else { // on render start
            EmptyRegistry.INSTANCE.mark("PremiumPSSDK1800");
            PlayerViewHolder viewHolder = player.holder;
            if (viewHolder != null) {
                // 8 is View.GONE, so the cover image stops taking space once the first frame
                // renders.
                viewHolder.coverImage.setVisibility(8);
                viewHolder.hideLoading();
                IxdaTraPageView listener = viewHolder.fragment;
                if (listener != null) {
                    EpisodePlayData episodeVideo = viewHolder.episode;
                    if (episodeVideo != null) {
                        EpisodeData videoInfo = episodeVideo.episodeData;
                        int number = videoInfo.index;
                        listener.onIxdaTraPlayed(episodeVideo.ixdaTraInfo, number, videoInfo);
                    }
                }
            }
        }
    }
}
