/*
 * Carries one UI update to run on the main thread, chosen by the constructor: appending fetched
 * episode data to the detail page, applying a chosen resolution, forwarding fetched video info,
 * reporting a play error, or finishing engine preparation. Each constructor fixes a type from 0 to
 * 4, the target it acts on and a payload that run casts back to the matching class. The resolution
 * step also writes the static user choice that EngineFactory.createEngine reads for later engines.
 */
package app.loader;

import com.lanlador.sdk.ixdatra.internal.PremiumIxdaTraDetailFragment;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.IVideoModel;

import java.util.ArrayList;

import com.bytedance.sdk.ixdatra.api.EpisodeData;
import model.EpisodeResult;
import com.bytedance.sdk.ixdatra.api.PSSDK;
import com.bytedance.sdk.shortplay.internal.EpisodePlayData;
import app.holder.EmptyRegistry;
import app.items.BaseIxdaTraViewHolder;
import app.items.EpisodeItem;
import app.items.PlayItem;
import app.items.PlayerViewHolder;
import app.items.IxdaTraAdapter;
import app.items.IxdaTraPageView;
import com.bytedance.sdk.shortplay.internal.VideoEnginePreload;

public final class UiUpdateTask extends BaseTask {
    public final Object payload;
    public final Object target;
    public final int type;

    public UiUpdateTask(PremiumIxdaTraDetailFragment target, EpisodeResult page) {
        super("appendData");
        this.type = 0;
        this.target = target;
        this.payload = page;
    }

    public UiUpdateTask(PremiumIxdaTraDetailFragment target, Resolution resolution) {
        super("setResolution");
        this.type = 1;
        this.target = target;
        this.payload = resolution;
    }

    public UiUpdateTask(EpisodePlayer target, PSSDK.VideoPlayInfo info) {
        super("onFetchedVideoInfo");
        this.type = 2;
        this.target = target;
        this.payload = info;
    }

    public UiUpdateTask(EpisodePlayer target, com.ss.ttvideoengine.utils.Error error) {
        super("onError");
        this.type = 3;
        this.target = target;
        this.payload = error;
    }

    public UiUpdateTask(EpisodePlayer target, TTVideoEngine video) {
        super("onPrepared");
        this.type = 4;
        this.target = target;
        this.payload = video;
    }

    @Override
    public void run() {
        if (type == 0) { // append
            PremiumIxdaTraDetailFragment fragment = (PremiumIxdaTraDetailFragment) target;
            // Nothing happens when the fragment's isActivityNotSafe check is true.
            if (!fragment.isActivityNotSafe()) {
                EpisodeResult page = (EpisodeResult) payload;
                final ArrayList<EpisodePlayData> newItems = page.episodes;
                if (!newItems.isEmpty()) {
                    IxdaTraAdapter adapter = PremiumIxdaTraDetailFragment.getPlayPageAdapter(fragment);

                    if (newItems == null || newItems.isEmpty())
                        return;
                    final int n = newItems.size();
                    int firstChanged = -1, lastChanged = -1;

                    // Each new episode replaces the data of the matching EpisodeItem already in
                    // the adapter; episodes with no match are skipped, so this only refreshes
                    // items and never inserts them.
                    for (int i = 0; i < n; i++) {
                        EpisodePlayData episode = newItems.get(i);
                        final int episodeNumber = episode.episodeData.index;
                        int updateResult;

                        // In single-item mode only the episode at startPlayIndex can match, and
                        // only against the first adapter item.
                        if (adapter.listState.playSingleItem) {
                            if (episodeNumber == adapter.listState.startPlayIndex
                                    && !adapter.items.isEmpty()) {
                                final PlayItem existing = (PlayItem) adapter.items.get(0);
                                if (existing instanceof EpisodeItem
                                        && ((EpisodeItem) existing).episode.episodeData.index == episodeNumber) {
                                    ((EpisodeItem) existing).episode = episode;
                                    updateResult = 0;
                                } else {
                                    updateResult = -1;
                                }
                            } else {
                                updateResult = -1;
                            }
                        } else if (episodeNumber > 0 && episodeNumber <= adapter.items.size()) {
                            // search forward from the episode's expected position
                            updateResult = -1;
                            final int size = adapter.items.size();
                            // Numbers outside 1 to the item count were excluded above; for episode
                            // 4 in a list whose items follow episode order, the first check at
                            // position 3 already matches.
                            for (int j = episodeNumber - 1; j < size; j++) {
                                final PlayItem candidate = (PlayItem) adapter.items.get(j);
                                if (candidate instanceof EpisodeItem
                                        && ((EpisodeItem) candidate).episode.episodeData.index == episodeNumber) {
                                    ((EpisodeItem) candidate).episode = episode;
                                    updateResult = j;
                                    break;
                                }
                            }
                        } else {
                            updateResult = -1;
                        }

                        // firstChanged keeps the first position updated and lastChanged the
                        // latest, so one range notification covers them all.
                        if (updateResult != -1) {
                            if (firstChanged == -1) firstChanged = updateResult;
                            lastChanged = updateResult;
                        }
                    }

                    if (firstChanged >= 0 && lastChanged >= firstChanged) {
                        // Updates at positions 2 and then 5 give notifyItemRangeChanged(2, 4),
                        // which also rebinds positions 3 and 4.
                        adapter.notifyItemRangeChanged(firstChanged, lastChanged - firstChanged + 1);
                    }

                    IxdaTraAdapter adapter1 = PremiumIxdaTraDetailFragment.getPlayPageAdapter(fragment);
                    final ArrayList<PlayItem> sourceList = adapter1.items;
                    // The preload list is rebuilt from every episode item in adapter order,
                    // including the ones just refreshed.
                    final ArrayList<EpisodePlayData> playableEpisodes = new ArrayList<>();
                    for (PlayItem item : sourceList) {
                        if (item instanceof EpisodeItem) {
                            playableEpisodes.add(((EpisodeItem) item).episode);
                        }
                    }
                    VideoEnginePreload.setPlaybackList(playableEpisodes);
                }
            }
        } else {
            if (type == 1) {
                // Stored statically so engines built afterwards by EngineFactory start at this
                // resolution when their video supports it.
                PremiumIxdaTraDetailFragment.sUserChooseResolution = (Resolution) payload;
                IxdaTraAdapter adapter = PremiumIxdaTraDetailFragment.getPlayPageAdapter((PremiumIxdaTraDetailFragment) target);
                BaseIxdaTraViewHolder currentVH = adapter.currentViewHolder;
                // Only the adapter's current view holder is switched immediately.
                if (null != currentVH) {
                    currentVH.setResolution((Resolution) payload);
                }
            } else if (type == 2) {
                EpisodePlayer player = (EpisodePlayer) target;
                PlayerViewHolder viewHolder = player.holder;
                IxdaTraPageView listener = viewHolder.fragment;
                if (listener != null) {
                    EpisodePlayData episodeVideoItem = viewHolder.episode;
                    if (episodeVideoItem != null) {
                        EpisodeData videoInfo = episodeVideoItem.episodeData;
                        listener.onVideoInfoFetched(episodeVideoItem.ixdaTraInfo, videoInfo.index,
                                (PSSDK.VideoPlayInfo) payload);
                    }
                }
            } else if (type == 3) {
                // Error handling is left entirely to EpisodePlayer.handlePlayError.
                EpisodePlayer.handlePlayError((EpisodePlayer) target, (com.ss.ttvideoengine.utils.Error) payload);
            } else { // onPrepared
                EpisodePlayer player = (EpisodePlayer) target;
                EmptyRegistry.INSTANCE.mark("PremiumPSSDK1800");
                player.prepared = true;
                // The model is taken from the engine only when no model load is already in
                // progress.
                if (!player.modelLoading) {
                    IVideoModel videoModel = ((TTVideoEngine) payload).getIVideoModel();
                    if (null != videoModel) {
                        player.onVideoModelLoaded(videoModel);
                    }
                }

                PlayerViewHolder viewHolder = player.holder;
                if (null != viewHolder) {
                    // Engine duration is in milliseconds and integer division truncates, so 65400
                    // gives 65 seconds.
                    int durationSeconds = (int) (((TTVideoEngine) payload).getDuration() / 1000);
                    if (viewHolder.isAutoPlay) {
                        viewHolder.progressBar.setMaxSeconds(durationSeconds);
                    }
                    viewHolder.hideLoading();
                    IxdaTraPageView listener = viewHolder.fragment;
                    if (listener != null) {
                        // Engines are created muted, so the page's mute state is applied here to
                        // the holder's current engine.
                        boolean isMuted = listener.isMute();
                        TTVideoEngine engine = viewHolder.playerController.engine;
                        if (engine != null) {
                            engine.setIsMute(isMuted);
                        }
                    }
                }
            }
        }
    }
}
