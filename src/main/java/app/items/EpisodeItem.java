/*
 * A list entry that wraps one episode's play data, built from series and episode info. It reports
 * item type 1, which the adapter turns into a player row.
 */
package app.items;

import com.bytedance.sdk.ixdatra.api.IxdaTra;
import com.bytedance.sdk.ixdatra.api.EpisodeData;

import com.bytedance.sdk.shortplay.internal.EpisodePlayData;

public final class EpisodeItem implements PlayItem {
   public EpisodePlayData episode;

   public EpisodeItem(IxdaTra seriesInfo, EpisodeData videoInfo) {
      this.episode = new EpisodePlayData(seriesInfo, videoInfo);
   }

   @Override
   public final int getItemType() {
      return 1;
   }
}
