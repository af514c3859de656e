// Stands in for the GalviZo ad SDK's base ad view (not in the repo): a RelativeLayout holding the ad's image or a
// plain player that plays nothing but reports its steps to the view; the progress bar is kept as settings only.
package cc.galvizo.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.galvizo.android.remote.container.dex.AbstractData;
import cc.galvizo.android.remote.container.dex.AdDataWrapper;

public class BaseAdView2 extends RelativeLayout {
    public static class Player extends View {
        final BaseAdView2 owner;
        public MediaPlayer mediaPlayer;
        public String videoUrl;
        public boolean playing;
        public boolean muted;

        public Player(BaseAdView2 owner) {
            super(owner.getContext());
            this.owner = owner;
        }

        public void setVideoUrl(String url) {
            videoUrl = url;
            owner.onPrepared(url);
        }

        public boolean isPlaying() {
            return playing;
        }

        public void start() {
            playing = true;
            owner.onPlaying();
        }

        public void pause() {
            playing = false;
            owner.onPaused();
        }

        public Bitmap getCurrentFrameBitmap() {
            return null;
        }
    }

    public final Context context;
    public final FrameLayout container;
    public Player player;
    public AbstractData adData;
    public int reasonValue;
    public boolean impressionRecorded;
    public boolean pausedByUser;
    public boolean resumeEnabled = true;
    public final String registryKey = String.valueOf(System.identityHashCode(this));
    public boolean showProgressBar;
    public int progressBackgroundColor;
    public int progressBarColor;
    public int progressHeightDp;

    public BaseAdView2(Context context) {
        super(context);
        this.context = context;
        container = new FrameLayout(context);
        addView(container, new LayoutParams(-1, -1));
        player = new Player(this);
        container.addView(player, new FrameLayout.LayoutParams(-1, -1));
    }

    public void onDataBound(Object data) {}

    public void onPrepared(Object data) {}

    public void onPlaying() {}

    public void onPaused() {}

    public void onStopped() {}

    public void onCompletion() {}

    public void onError(String message) {}

    public void onLoadFinished() {}

    public void bindAdData(Object data) {
        adData = new AdDataWrapper(data);
    }

    public void setAdData(Object data) {
        adData = new AdDataWrapper(data);
    }

    public String getVideoPlayUrl() {
        return adData == null ? null : adData.getVideoUrl();
    }

    public void resetState() {
        impressionRecorded = false;
        pausedByUser = false;
    }

    public void showImageAd(AbstractData data) {
        ImageView image = new ImageView(context);
        container.addView(image, new FrameLayout.LayoutParams(-1, -1));
        MaterialLoader.with(context).load(image, data.getImageUrl());
    }

    public void showVideoAd(Object data) {
        player.setVideoUrl(getVideoPlayUrl());
    }

    public void handleShow() {
        if (adData != null && !impressionRecorded) {
            impressionRecorded = true;
            adData.recordImpression(this);
        }
    }

    public void startPlay() { player.start(); }

    public void resumePlay() { player.start(); }

    public void pausePlay() { player.pause(); }

    public void pauseVideo() {
        pausedByUser = true;
        player.pause();
    }

    public void resumeVideo() {
        pausedByUser = false;
        player.start();
    }

    public void stopProgressTimer() {}

    public void resetProgress() {}

    public void setShowProgressBar(boolean show) { showProgressBar = show; }

    public void setProgressBackgroundColor(int color) { progressBackgroundColor = color; }

    public void setProgressBarColor(int color) { progressBarColor = color; }

    public void setProgressHeightDp(int dp) { progressHeightDp = dp; }

    public void setMuted(boolean muted) { player.muted = muted; }

    public boolean getMuteStatus() { return player.muted; }

    public void setVideoMute(boolean muted) { player.muted = muted; }
}
