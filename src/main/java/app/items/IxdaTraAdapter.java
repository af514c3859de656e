/*
 * RecyclerView adapter that turns a series into episode rows and creates player holders for them.
 * buildItems fills items in one of two ways: with a single episode in single-item mode, or with
 * placeholders 1..total overlaid by the known episode data. onCreateViewHolder records every
 * holder it creates in layoutViewHolders. Binding the row at currentPosition marks that holder as
 * shown and makes it currentViewHolder. Because currentPosition starts at -1, binding makes no
 * holder current until a caller sets a position.
 */
package app.items;

import com.bytedance.sdk.ixdatra.api.IxdaTra;
import com.bytedance.sdk.ixdatra.api.EpisodeData;
import com.bytedance.sdk.ixdatra.api.PSSDK;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.shortplay.internal.EpisodePlayData;

import com.bytedance.sdk.openadsdk.mediation.support.id.CommonHelper;
import com.lanlador.sdk.ixdatra.internal.PremiumIxdaTraDetailFragment;

import java.util.ArrayList;
import java.util.List;

public final class IxdaTraAdapter extends RecyclerView.Adapter {
   public final PSSDK.DetailPageConfig listState;
   /**
    * Raw list of PlayItem rows; index i holds the row at adapter position i.
    */
   public final ArrayList items;
   /**
    * Grows by one for each holder created, of either kind, and is never pruned in this class.
    */
   public final ArrayList<BaseIxdaTraViewHolder> layoutViewHolders;
   public final PremiumIxdaTraDetailFragment fragment;
   /**
    * The holder last bound at currentPosition; getCurrentEpisode reads its episode.
    */
   public BaseIxdaTraViewHolder currentViewHolder;
   /**
    * Adapter position of the playing row; -1 means none.
    */
   public int currentPosition;
   public boolean autoPlayEnabled;

   public IxdaTraAdapter(IxdaTra seriesInfo, PSSDK.DetailPageConfig listState, PremiumIxdaTraDetailFragment pageView) {
      this.items = new ArrayList();
      this.layoutViewHolders = new ArrayList<>();
      this.currentPosition = -1;
      this.autoPlayEnabled = true;
      this.listState = listState;
      this.fragment = pageView;
      this.buildItems(seriesInfo);
   }

   /**
    * Rebuilds items from scratch. In single-item mode it keeps only the episode whose index equals
    * startPlayIndex. Otherwise it adds one placeholder per number 1..total, and each listed
    * episode with an index in that range replaces the placeholder at index-1, with a later
    * duplicate overwriting an earlier one. Example: total 3 with episodes [2] gives rows 1, 2
    * (full data), 3.
    */
   public final void buildItems(IxdaTra seriesInfo) {
      this.items.clear();
      int index = 0;
      if (this.listState.playSingleItem) {
         ArrayList entries = seriesInfo.episodes;
         if (entries != null) {
            int size = entries.size();
            while(index < size) {
               EpisodeData entry = (EpisodeData)entries.get(index);
               ++index;
               if (entry.index == this.listState.startPlayIndex) {
                  this.items.add(new EpisodeItem(seriesInfo, entry));
                  // Stops at the first match, so later duplicates with the same index are ignored.
                  return;
               }
            }
         }

         // Reached when nothing matched or episodes is null; the single row still carries the
         // requested index, with bare episode data.
         this.items.add(new EpisodeItem(seriesInfo, new EpisodeData(this.listState.startPlayIndex)));
         return;
      }

      // Episode numbers are 1-based; a total of 0 or less leaves the list empty.
      for(int number = 1; number <= seriesInfo.total; ++number) {
         this.items.add(new EpisodeItem(seriesInfo, new EpisodeData(number)));
      }

      if (seriesInfo.episodes != null) {
         int size = this.items.size();
         ArrayList entries = seriesInfo.episodes;
         int entryCount = entries.size();
         while(index < entryCount) {
            EpisodeData entry = (EpisodeData)entries.get(index);
            ++index;
            int number = entry.index;
            // Skips indices outside the placeholder range, such as 0 or total+1, so get(number -
            // 1) cannot go out of bounds.
            if (number > 0 && number <= size) {
               PlayItem item = (PlayItem)this.items.get(number - 1);
               if (item instanceof EpisodeItem) {
                  ((EpisodeItem)item).episode = new EpisodePlayData(seriesInfo, entry);
               }
            }
         }
      }
   }

   /**
    * Returns null until a holder has been bound at currentPosition, or when that holder has no
    * episode, as after PlayerViewHolder.destroy.
    */
   public final EpisodePlayData getCurrentEpisode() {
      BaseIxdaTraViewHolder holder = this.currentViewHolder;
      return holder != null ? holder.getEpisodeModel() : null;
   }

   /**
    * Linear scan that returns the first position whose episode index matches. It returns -1 for a
    * non-positive index or when nothing matches.
    */
   public final int findPositionByEpisodeIndex(int episodeIndex) {
      if (episodeIndex > 0) {
         int size = this.items.size();
         // every position is searched: a single-item list holds its episode at position 0
         for(int position = 0; position < size; ++position) {
            PlayItem item = (PlayItem)this.items.get(position);
            if (item instanceof EpisodeItem && ((EpisodeItem)item).episode.episodeData.index == episodeIndex) {
               return position;
            }
         }
      }

      return -1;
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final int getItemViewType(int position) {
      return ((PlayItem)this.items.get(position)).getItemType();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      BaseIxdaTraViewHolder viewHolder = (BaseIxdaTraViewHolder)holder;
      viewHolder.bind((PlayItem)this.items.get(position), (Object)null);
      // A holder recycled into the playing position gets onVHShow and becomes the current holder;
      // other positions are only bound.
      if (position == this.currentPosition) {
         viewHolder.onVHShow();
         this.currentViewHolder = viewHolder;
      }

   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
      BaseIxdaTraViewHolder viewHolder = (BaseIxdaTraViewHolder)holder;
      // A full rebind happens only when there is no payload. Otherwise only the first payload
      // reaches bind, and show state is left alone. PlayerViewHolder.bind does nothing for a
      // non-null payload.
      if (payloads.isEmpty()) {
         viewHolder.bind((PlayItem)this.items.get(position), (Object)null);
         if (position == this.currentPosition) {
            viewHolder.onVHShow();
            this.currentViewHolder = viewHolder;
         }

      } else {
         viewHolder.bind((PlayItem)this.items.get(position), payloads.get(0));
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Every view type except 2 gets a player holder inflated from the layout. Type 2 gets an
      // empty FrameLayout that matches its parent, wrapped in a LayoutViewHolder.
      if (viewType != 2) {
         PlayerViewHolder player = new PlayerViewHolder(CommonHelper.INSTANCE.inflate(parent, 2131427587, parent, false), this, this.listState, this.fragment);
         this.layoutViewHolders.add(player);
         return player;
      } else {
         FrameLayout container = new FrameLayout(parent.getContext());
         container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
         container.setBackgroundColor(-16777216);
         LayoutViewHolder holder = new LayoutViewHolder(container);
         this.layoutViewHolders.add(holder);
         return holder;
      }
   }
}
