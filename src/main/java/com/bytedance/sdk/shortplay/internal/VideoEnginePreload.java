/*
 * Keeps a ready video engine for the next episode so its playback needs no new engine. preload
 * first refreshes the episode's play info through DataApi when it is missing or expired.
 * makeEngine then builds an engine and caches it by vid, and tryGetEngine hands that engine out
 * once by removing it. tryPreloadNextVideo looks in the list given to setPlaybackList for the
 * episode after the given one.
 */
package com.bytedance.sdk.shortplay.internal;

import com.bytedance.sdk.ixdatra.api.PSSDK;
import com.bytedance.sdk.ixdatra.internal.DataApi;
import com.ss.ttvideoengine.TTVideoEngine;

import app.loader.EngineCache;

import java.util.ArrayList;
import java.util.List;

/** Engines made ahead for the episodes about to play (the start episode, the next in the playback list). */
public class VideoEnginePreload {
    private static final EngineCache engines = new EngineCache(1); // evicted engines are released
    private static List<EpisodePlayData> playbackList = new ArrayList<>();

    public static void setPlaybackList(List<EpisodePlayData> list) {
        playbackList = list;
    }

    public static TTVideoEngine tryGetEngine(EpisodePlayData data) {
        return data == null ? null : engines.remove(data.episodeData.vid);
    }

    public static void tryPreloadNextVideo(EpisodePlayData data) {
        // Stops one short of the end, so the last episode has no successor to preload; episodes
        // are matched by index, not by object.
        for (int i = 0; i < playbackList.size() - 1; i++) {
            if (playbackList.get(i).episodeData.index == data.episodeData.index) {
                preload(playbackList.get(i + 1), null);
                return;
            }
        }
    }

    public static void preload(final EpisodePlayData data, final PSSDK.ActionResultListener listener) {
        if (!data.isUrlValid()) {
            DataApi.refreshPlayInfoList(data, new PSSDK.ActionResultListener() {
                @Override
                public void onSuccess() {
                    makeEngine(data, listener);
                }

                @Override
                public void onFail(PSSDK.ErrorInfo errorInfo) {
                    if (listener != null) listener.onFail(errorInfo);
                }
            });
            return;
        }
        makeEngine(data, listener);
    }

    private static void makeEngine(EpisodePlayData data, PSSDK.ActionResultListener listener) {
        // A null engine is not cached and is reported to the listener as a failure.
        TTVideoEngine engine = VodPlayerSDK.obtainVideoEngine(PSSDKInternal.getContext(), data, true);
        if (engine != null) engines.put(data.episodeData.vid, engine);
        if (listener == null) return;
        if (engine != null) listener.onSuccess();
        else listener.onFail(new PSSDK.ErrorInfo(-1, "player sdk not init"));
    }
}
