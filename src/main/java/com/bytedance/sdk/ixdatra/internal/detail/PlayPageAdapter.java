/*
 * Backs the detail pager with a list of pages: one per episode from 1 to the drama's total, or the
 * start episode alone when single-item play is set, with ad pages inserted later. It keeps every
 * holder it creates, so playback commands reach the current page (currentVH) and settings such as
 * mute and text visibility reach them all. onItemShown moves the current page: the old one stops
 * and the holder bound at the new position is shown. When that position isn't bound yet,
 * onBindViewHolder picks it up once it is.
 */
package com.bytedance.sdk.ixdatra.internal.detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.ixdatra.ResourceIds;
import com.bytedance.sdk.ixdatra.api.EpisodeData;
import com.bytedance.sdk.ixdatra.api.IxdaTra;
import com.bytedance.sdk.ixdatra.api.PSSDK;
import com.bytedance.sdk.ixdatra.internal.DataApi;
import com.bytedance.sdk.shortplay.internal.EpisodePlayData;
import com.ss.ttvideoengine.Resolution;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The detail pager's pages: one per episode (or the start episode alone), draw ads inserted between them. */
public class PlayPageAdapter extends RecyclerView.Adapter<DrawItemVH> {
    /**
     * Ad and episode pages use different holder classes, so distinct view types keep RecyclerView
     * from reusing one for the other.
     */
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_AD = 2;

    private final PSSDK.DetailPageConfig detailPageConfig;
    private final IxdaTraDetailPageInnerListener listener;
    private final List<DrawItemData> items = new ArrayList<>();
    /**
     * Holders are added on creation and dropped only in destroy; broadcast commands walk this
     * list.
     */
    private final List<DrawItemVH> holders = new ArrayList<>();
    private DrawItemVH currentVH;
    /**
     * -1 until the pager first settles on a page, which matches no adapter position.
     */
    private int currentPosition = -1;
    private boolean textVisible = true;

    public PlayPageAdapter(IxdaTra ixdaTra, PSSDK.DetailPageConfig detailPageConfig, IxdaTraDetailPageInnerListener listener) {
        this.detailPageConfig = detailPageConfig;
        this.listener = listener;
        reloadData(ixdaTra);
    }

    public void reloadData(IxdaTra ixdaTra) {
        items.clear();
        // Episode indexes start at 1: with playSingleItem and startPlayIndex 5 the list holds only
        // episode 5, otherwise it holds 1 through total, e.g. 1 to 80.
        int first = detailPageConfig.playSingleItem ? detailPageConfig.startPlayIndex : 1;
        int last = detailPageConfig.playSingleItem ? detailPageConfig.startPlayIndex : ixdaTra.total;
        for (int i = first; i <= last; i++) {
            EpisodeData episode = null;
            // Full scan for each index; if several episodes share an index, the last one wins.
            for (EpisodeData e : ixdaTra.episodes) {
                if (e.index == i) episode = e;
            }
            // Indexes with no known episode get a placeholder EpisodeData(i), which
            // updateEpisodeItems can replace later.
            items.add(new DrawItemEpisodeData(new EpisodePlayData(ixdaTra, episode != null ? episode : new EpisodeData(i))));
        }
    }

    public List<DrawItemData> getItemList() {
        return items;
    }

    public EpisodePlayData getItem(int position) {
        if (position < 0 || position >= items.size()) return null;
        DrawItemData data = items.get(position);
        return data instanceof DrawItemEpisodeData ? ((DrawItemEpisodeData) data).episodePlayData : null;
    }

    public EpisodePlayData getCurrentEpisode() {
        return currentVH != null ? currentVH.getEpisode() : null;
    }

    public int findPositionByEpisodeIndex(int episodeIndex) {
        for (int i = 0; i < items.size(); i++) {
            EpisodePlayData item = getItem(i);
            if (item != null && item.episodeData.index == episodeIndex) return i;
        }
        return -1;
    }

    public void insertData(int position, DrawItemData data) {
        // The same item object is never inserted twice.
        if (items.contains(data)) return;
        items.add(position, data);
        // Keeps currentPosition on the same page: inserting an ad at or before it, say at 3 while
        // at 3, moves the shown page to 4.
        if (currentPosition >= position) currentPosition++;
        notifyItemInserted(position);
    }

    /** Episodes come back from the server with their play info: they replace the placeholders. */
    public void updateEpisodeItems(List<EpisodePlayData> episodes) {
        for (EpisodePlayData episode : episodes) {
            // Matched by episode index; episodes not in the list, e.g. outside the single-item
            // range, are ignored.
            int position = findPositionByEpisodeIndex(episode.episodeData.index);
            if (position >= 0) {
                items.set(position, new DrawItemEpisodeData(episode));
                notifyItemChanged(position);
            }
        }
    }

    public void updateBehaviorData(Map<String, DataApi.BehaviorData> behaviors) {
        for (int i = 0; i < items.size(); i++) {
            EpisodePlayData item = getItem(i);
            // Behavior data is keyed by episode vid; ad pages and episodes without an entry are
            // skipped.
            DataApi.BehaviorData behavior = item == null ? null : behaviors.get(item.episodeData.vid);
            if (behavior != null) {
                // Changes the existing episode data in place instead of replacing the item.
                item.episodeData.totalLikeCount = behavior.getTotalLikeCount();
                item.episodeData.isLiked = behavior.getUserLike();
                // Passing the behavior as the payload lets the holder refresh only the like state
                // instead of doing a full rebind.
                notifyItemChanged(i, behavior);
            }
        }
    }

    /** The pager settled on a page: the page shown before stops, the new one starts. */
    public void onItemShown(int position) {
        // Showing the same page again does nothing only while its holder is known; otherwise the
        // lookup runs again.
        if (position == currentPosition && currentVH != null) return;
        if (currentVH != null) currentVH.stop();
        currentVH = null;
        currentPosition = position;
        for (DrawItemVH holder : holders) {
            // Finds the holder now bound at the position; when none is, currentVH stays null until
            // onBindViewHolder binds it.
            if (holder.getBindingAdapterPosition() == position) {
                currentVH = holder;
                holder.onVHShow();
            }
        }
    }

    public void showErrorView() {
        if (currentVH instanceof PlayPageVH) ((PlayPageVH) currentVH).showErrorView();
    }

    public boolean isTextVisible() {
        return textVisible;
    }

    public void setTextVisible(boolean visible) {
        // Stored for isTextVisible and pushed to every episode holder created so far.
        textVisible = visible;
        for (DrawItemVH holder : holders) {
            if (holder instanceof PlayPageVH) ((PlayPageVH) holder).setTextVisible(visible);
        }
    }

    public void onPause() {
        if (currentVH != null) currentVH.onPause();
    }

    public void onResume() {
        // Resuming reuses onVHShow on the current page.
        if (currentVH != null) currentVH.onVHShow();
    }

    public void startPlay() {
        if (currentVH != null) currentVH.startPlay();
    }

    public void pausePlay() {
        if (currentVH != null) currentVH.pausePlay();
    }

    public void stopPlay() {
        if (currentVH != null) currentVH.stop();
    }

    public void setVideoSpeed(float speed) {
        if (currentVH != null) currentVH.setVideoSpeed(speed);
    }

    public void setResolution(Resolution resolution) {
        if (currentVH != null) currentVH.setResolution(resolution);
    }

    public void setMuted(boolean muted) {
        // Mute goes to every holder, not just the current one, so pages already created carry the
        // same setting.
        for (DrawItemVH holder : holders) holder.setMuted(muted);
    }

    public void setCurrentPlayTimeSeconds(int seconds) {
        if (currentVH != null) currentVH.setCurrentPlayTimeSeconds(seconds);
    }

    public void destroy() {
        // After this no page is current and the list is empty, so the playback methods do nothing
        // until new holders are created.
        for (DrawItemVH holder : holders) holder.destroy();
        holders.clear();
        currentVH = null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only DrawItemAdData gets the ad type; any other item counts as an episode page.
        return items.get(position) instanceof DrawItemAdData ? TYPE_AD : TYPE_VIDEO;
    }

    @NonNull
    @Override
    public DrawItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DrawItemVH holder = viewType == TYPE_AD ? new DrawItemVH.AdVH(parent)
                : new PlayPageVH(LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.pssdk_play_detail_item, parent, false),
                this, detailPageConfig, listener);
        // Registered at creation, so broadcasts reach holders even when they are not on screen.
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DrawItemVH holder, int position) {
        holder.bind(items.get(position), null);
        // Binding the current position makes this holder current and shows it, which covers
        // onItemShown having run before the page was bound.
        if (position == currentPosition) {
            currentVH = holder;
            holder.onVHShow();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DrawItemVH holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind; otherwise only the first payload is passed on,
        // e.g. a BehaviorData from updateBehaviorData.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.bind(items.get(position), payloads.get(0));
        }
    }
}
