/*
 * Contract a player uses to report episode, progress, immersive-mode, retry and reset events to
 * its host. Through it the player also asks the host for control views, play permission, unlock
 * decisions and a retry action.
 */
package app.drama.player;

import com.bytedance.sdk.ixdatra.api.PSSDK;

import j.drama.play.jowosdk.entity.response.DramaInfo;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Callbacks from the player to its host.
 */
public interface PlayerCallbacks {

    void onEpisodePrepared(DramaInfo dramaInfo, int episodeIndex);

    void onPlayProgressChanged(DramaInfo dramaInfo, int episodeIndex, int elapsedMs, int totalMs);

    void onEpisodeClicked(DramaInfo dramaInfo, int episodeIndex);

    void onEnterImmersiveMode();

    void onExitImmersiveMode();

    void onRetry();

    Function0 getRetryAction();

    /**
     * The listener passed here is the UnlockListener whose single method signals that the unlock
     * has completed.
     */
    void requestUnlock(DramaInfo dramaInfo, int episodeIndex, UnlockListener listener);

    List onObtainPlayerControlViews();

    boolean canPlayEpisode(DramaInfo dramaInfo, int episodeIndex);

    void attachControlView(int controlFlags, ControlViewSlot scope, int position);

    void onEpisodeSelected(DramaInfo dramaInfo, int episodeIndex);

    void onPlayInfoLoaded(DramaInfo dramaInfo, PSSDK.VideoPlayInfo info);

    void onPlayStart();

    void onResetPlayer();
}
