/*
 * Base for the pager's item holders: subclasses must implement binding, showing and teardown. The
 * playback controls (pause, start, stop, seek, mute, resolution, speed) default to doing nothing,
 * so a holder without a player can ignore them. getEpisodeModel returns null unless a subclass
 * overrides it.
 */
package app.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.shortplay.internal.EpisodePlayData;

import com.ss.ttvideoengine.Resolution;

public abstract class BaseIxdaTraViewHolder extends RecyclerView.ViewHolder {
   public abstract void bind(PlayItem listItem, Object obj);

   public abstract void destroy();

   public EpisodePlayData getEpisodeModel() {
      return null;
   }

   public abstract void onVHShow();

   public void onPause() {
   }

   public void pausePlay() {
   }

   public void setCurrentPlayTimeSeconds(int seconds) {
   }

   public void setMuted(boolean muted) {
   }

   public void setResolution(Resolution r) {
   }

   public void setVideoSpeed(float speed) {
   }

   public void startPlay() {
   }

   public void stop() {
   }

   public BaseIxdaTraViewHolder(View itemView) {
      super(itemView);
   }
}
