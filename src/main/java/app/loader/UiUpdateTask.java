package app.loader;

import com.lanlador.sdk.ixdatra.internal.PremiumIxdaTraDetailFragment;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.IVideoModel;

import java.util.ArrayList;

import api.EpisodeEntry;
import api.EpisodePage;
import api.PlaybackListener;
import api.VideoInfo;
import app.holder.EmptyRegistry;
import app.items.BaseIxdaTraViewHolder;
import items.EpisodeItem;
import items.ListItem;
import items.PlayerViewHolder;
import app.items.IxdaTraAdapter;
import app.items.IxdaTraPageView;

public final class UiUpdateTask extends BaseTask {
    public final Object payload;
    public final Object target;
    public final int type;

    public UiUpdateTask(PremiumIxdaTraDetailFragment target, EpisodePage page) {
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

    public UiUpdateTask(EpisodePlayer target, VideoInfo info) {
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
            if (!fragment.isActivityNotSafe()) {
                EpisodePage page = (EpisodePage) payload;
                final ArrayList<EpisodeVideo> newItems = page.items;
                if (!newItems.isEmpty()) {
                    IxdaTraAdapter adapter = PremiumIxdaTraDetailFragment.getPlayPageAdapter(fragment);

                    if (newItems == null || newItems.isEmpty())
                        return;
                    final int n = newItems.size();
                    int firstChanged = -1, lastChanged = -1;

                    for (int i = 0; i < n; i++) {
                        EpisodeVideo episode = newItems.get(i);
                        final int episodeNumber = episode.videoInfo.number;
                        int updateResult;

                        if (adapter.state.singleMode) {
                            if (episodeNumber == adapter.state.currentNumber
                                    && !adapter.items.isEmpty()) {
                                final ListItem existing = (ListItem) adapter.items.get(0);
                                if (existing instanceof EpisodeItem
                                        && ((EpisodeItem) existing).episode.videoInfo.number == episodeNumber) {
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
                            for (int j = episodeNumber - 1; j < size; j++) {
                                final ListItem candidate = (ListItem) adapter.items.get(j);
                                if (candidate instanceof EpisodeItem
                                        && ((EpisodeItem) candidate).episode.videoInfo.number == episodeNumber) {
                                    ((EpisodeItem) candidate).episode = episode;
                                    updateResult = j;
                                    break;
                                }
                            }
                        } else {
                            updateResult = -1;
                        }

                        if (updateResult != -1) {
                            if (firstChanged == -1) firstChanged = updateResult;
                            lastChanged = updateResult;
                        }
                    }

                    if (firstChanged >= 0 && lastChanged >= firstChanged) {
                        adapter.notifyItemRangeChanged(firstChanged, lastChanged - firstChanged + 1);
                    }

                    IxdaTraAdapter adapter1 = PremiumIxdaTraDetailFragment.getPlayPageAdapter(fragment);
                    final ArrayList<ListItem> sourceList = adapter1.items;
                    final ArrayList<EpisodeVideo> playableEpisodes = new ArrayList<>();
                    for (ListItem item : sourceList) {
                        if (item instanceof EpisodeItem) {
                            playableEpisodes.add(((EpisodeItem) item).episode);
                        }
                    }
                    PlaybackCache.episodeList.clear();
                    PlaybackCache.episodeList.addAll(playableEpisodes);
                }
            }
        } else {
            if (type == 1) {
                PremiumIxdaTraDetailFragment.sUserChooseResolution = (Resolution) payload;
                IxdaTraAdapter adapter = PremiumIxdaTraDetailFragment.getPlayPageAdapter((PremiumIxdaTraDetailFragment) target);
                BaseIxdaTraViewHolder currentVH = adapter.currentViewHolder;
                if (null != currentVH) {
                    currentVH.setResolution((Resolution) payload);
                }
            } else if (type == 2) {
                EpisodePlayer player = (EpisodePlayer) target;
                PlayerViewHolder viewHolder = player.page;
                PlaybackListener listener = viewHolder.listener;
                if (listener != null) {
                    EpisodeVideo episodeVideoItem = viewHolder.episode;
                    if (episodeVideoItem != null) {
                        EpisodeEntry videoInfo = episodeVideoItem.videoInfo;
                        listener.onVideoInfoFetched(episodeVideoItem.episode, videoInfo.number,
                                (VideoInfo) payload);
                    }
                }
            } else if (type == 3) {
                EpisodePlayer.handlePlayError((EpisodePlayer) target, (com.ss.ttvideoengine.utils.Error) payload);
            } else { // onPrepared
                EpisodePlayer player = (EpisodePlayer) target;
                EmptyRegistry.INSTANCE.mark("PremiumPSSDK1800");
                player.prepared = true;
                if (!player.modelLoading) {
                    IVideoModel videoModel = ((TTVideoEngine) payload).getIVideoModel();
                    if (null != videoModel) {
                        player.bindVideoModel(videoModel);
                    }
                }

                PlayerViewHolder viewHolder = player.page;
                if (null != viewHolder) {
                    int durationSeconds = (int) (((TTVideoEngine) payload).getDuration() / 1000);
                    if (viewHolder.autoPlay) {
                        viewHolder.progressBar.setMaxSeconds(durationSeconds);
                    }
                    viewHolder.hideLoading();
                    IxdaTraPageView listener = viewHolder.listener;
                    if (listener != null) {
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
