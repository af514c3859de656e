/*
 * Base holder for the detail pager's pages: every playback hook does nothing by default, so the
 * adapter can call any of them on whichever holder is current. Only holders that play override
 * them. The nested ad holder binds by moving a prebuilt ad view into its own full-size frame.
 */
package com.bytedance.sdk.ixdatra.internal.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.shortplay.internal.EpisodePlayData;
import com.ss.ttvideoengine.Resolution;

/** Holder of one detail page; the episode page (PlayPageVH) plays, the ad page only shows its view. */
public abstract class DrawItemVH extends RecyclerView.ViewHolder {
    public DrawItemVH(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * payload is null for a full bind and the first change payload for a partial one.
     */
    public abstract void bind(DrawItemData data, Object payload);

    /**
     * Null means the page holds no episode, as on an ad page.
     */
    public EpisodePlayData getEpisode() {
        return null;
    }

    public void onVHShow() {
    }

    public void onPause() {
    }

    public void startPlay() {
    }

    public void pausePlay() {
    }

    public void stop() {
    }

    public void destroy() {
    }

    public void setVideoSpeed(float speed) {
    }

    public void setResolution(Resolution resolution) {
    }

    public void setCurrentPlayTimeSeconds(int seconds) {
    }

    public void setMuted(boolean muted) {
    }

    public long getElapseTimeFromPlayStart() {
        return 0;
    }

    public boolean hasPlayed() {
        return false;
    }

    /** The draw-ad page: a frame that holds the ad view. */
    public static class AdVH extends DrawItemVH {
        public AdVH(ViewGroup parent) {
            super(new FrameLayout(parent.getContext()));
            // -1 on both sides is MATCH_PARENT, so the ad page fills the pager.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        }

        @Override
        public void bind(DrawItemData data, Object payload) {
            FrameLayout frame = (FrameLayout) itemView;
            // Clears the previous ad first, since a reused frame may still hold it.
            frame.removeAllViews();
            View adView = ((DrawItemAdData) data).adView;
            // A View may have only one parent; detaching it first keeps addView from throwing when
            // the same ad view was attached elsewhere.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            frame.addView(adView, new FrameLayout.LayoutParams(-1, -1));
        }
    }
}
