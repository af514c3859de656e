package app.items;

import core.Episode;
import core.EpisodeEntry;

import loader.EpisodeModel;

public final class EpisodeItem implements ListItem {
   public EpisodeModel episode;

   public EpisodeItem(Episode seriesInfo, EpisodeEntry videoInfo) {
      this.episode = new EpisodeModel(seriesInfo, videoInfo);
   }

   @Override
   public final int getItemType() {
      return 1;
   }
}
