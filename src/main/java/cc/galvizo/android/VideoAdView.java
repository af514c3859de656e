/*
 * Shows a video ad with a centred play icon, a thin progress bar and an end image that covers the
 * player once playback completes. setData configures the progress bar, binds the ad data, builds
 * the play icon and end image, points the player at the video URL and makes taps toggle between
 * pause and resume. Player callbacks update the icon and are forwarded to the listener when one is
 * set. onWindowFocusChanged pauses playback when focus is lost and resumes it when focus returns,
 * or reloads the ad when the end image is showing and a resume is pending.
 */
package cc.galvizo.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.galvizo.android.remote.container.dex.AbstractData;
import fenteren.surgenc.advanndin.R;

public class VideoAdView extends BaseAdView2 {
    public VideoAdListener listener;
    // 是否静音
    public boolean muted;

    public ImageView endPicView;
    /**
     * Only read and cleared on focus regain; when true while the end image is visible, the ad is
     * reloaded.
     */
    public boolean resumePending = false;
    /**
     * False means resumeVideo is called on the next focus regain, either because this view paused
     * a playing video or because there was no media player. True leaves the player alone.
     */
    public boolean autoResume = true;
    /**
     * Frame captured from the player after playback starts when the ad has no image URL; it fills
     * the end image.
     */
    public Bitmap lastFrameBitmap;

    public ImageView playIconView;

    public boolean transparentBackground = false;

    public VideoAdView(Context context) {
        super(context);
    }

    @Override
    public void onDataBound(Object object) {
        super.onDataBound(object);
        // init play button
        playIconView = new ImageView(context);
        playIconView.setImageResource(R.drawable.bd_ic_video_play);
        playIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(context, 36),
                DensityUtil.dpToPx(context, 36));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(playIconView, layoutParams);

        // The icon starts visible; onPlaying and onStopped hide it and onPaused shows it again.
        showPlayIcon();
    }

    @Override
    public void onCompletion() {
        hidePlayIcon();
        stopProgressTimer();

        // Detaching first lets the same end image be added again on a later completion, since
        // addView throws for a child that already has a parent. endPicView must already have been
        // built by setData.
        if (endPicView.getParent() != null) {
            ((ViewGroup) endPicView.getParent()).removeView(endPicView);
        }
        endPicView.setVisibility(VISIBLE);
        endPicView.setBackgroundColor(Color.BLACK);
        // -1 by -1 is MATCH_PARENT in both directions, so the black-backed image covers the whole
        // container.
        container.addView(endPicView, new ViewGroup.LayoutParams(-1, -1));

        resetProgress();
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public void onPlaying() {
        hidePlayIcon();
        // Only when there is no image URL and no frame yet. The frame is grabbed after a delay of
        // 50, and the image is set through UiThread.
        if (TextUtils.isEmpty(adData.getImageUrl()) && lastFrameBitmap == null) {
            TaskScheduler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The player may be gone by the time the delayed task runs.
                    if (player == null) {
                        return;
                    }

                    lastFrameBitmap = player.getCurrentFrameBitmap();
                    UiThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if ((lastFrameBitmap != null) && (endPicView != null)) {
                                endPicView.setImageBitmap(lastFrameBitmap);
                            }
                        }
                    });
                }
            }, 50);
        }
        if (listener != null) {
            listener.onPlaying();
        }
    }

    @Override
    public void onPrepared(Object object) {
    }

    @Override
    public void onPaused() {
        showPlayIcon();
        if (listener != null) {
            listener.onPaused();
        }
    }

    @Override
    public void onStopped() {
        hidePlayIcon();

        if (listener != null) {
            listener.onStopped();
        }
    }

    @Override
    public void onError(String s) {
        if (listener != null) {
            listener.onError(s);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // 视频结束的全频
        if ((endPicView != null) && (endPicView.getVisibility() == VISIBLE)) {
            // A visible end image means the video finished, so a pending resume reloads the ad
            // instead of resuming playback.
            if (hasWindowFocus && resumePending) {
                resumePending = false;
                reloadAd();
            }
        } else {
            // On focus loss a playing video is paused and marked for resume. A video that was not
            // playing is left paused when focus returns.
            if (!hasWindowFocus) {
                if ((player != null) && (player.mediaPlayer != null)) {
                    if (player.isPlaying()) {
                        autoResume = false;
                        pauseVideo();
                    } else {
                        autoResume = true;
                    }
                } else {
                    autoResume = false;
                }
            } else {
                if (!autoResume) {
                    resumeVideo();
                }
            }
        }
    }

    /**
     * Also called by reloadAd with the current data. Errors from progress bar setup or setAdData
     * are logged, and binding continues.
     */
    public void setData(AbstractData data) {
        try {
            setShowProgressBar(true);
            setProgressBackgroundColor(Color.GRAY);
            setProgressBarColor(Color.parseColor("#4A8AFE"));
            setProgressHeightDp(2);

            setAdData(data);
        } catch (Exception e) {
            Logger.error(e);
        }

        // Assigned here as well, so adData is set even if setAdData threw.
        adData = data;
        onDataBound(adData);

        createEndPic();
        if (player != null) {
            player.setVideoUrl(getVideoPlayUrl());
        }

        if (player != null) player.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // player为空直接return
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    pauseVideo();
                } else {
                    resumeVideo();
                }
            }
        });

        // Only the player's background alpha changes; the method returns early when there is no
        // player or no background.
        if (transparentBackground) {
            try {
                if ((player == null) || (player.getBackground() == null)) {
                    return;
                }
                player.getBackground().setAlpha(0);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    public final void hidePlayIcon() {
        if (playIconView != null) {
            playIconView.setVisibility(GONE);
        }
    }

    public final void createEndPic() {
        endPicView = new ImageView(context);
        MaterialLoader.with(context).load(endPicView, adData.getImageUrl());
        endPicView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        endPicView.setVisibility(GONE);
    }

    /**
     * Rebuilds the view from the current adData, then calls onLoadFinished even if setData threw.
     */
    public final void reloadAd() {
        try {
            setData(adData);
        } catch (Exception e) {
            Logger.error(e);
        }

        onLoadFinished();
    }

    public final void showPlayIcon() {
        if (playIconView != null) {
            playIconView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
        super.setMuted(muted);
    }

    @Override
    public boolean getMuteStatus() {
        return this.muted;
    }

    @Override
    public void setVideoMute(boolean muted) {
        this.muted = muted;
        super.setVideoMute(muted);
    }

    public void setListener(VideoAdListener videoAdListener) {
        this.listener = videoAdListener;
    }

    public View getEndPic() {
        return endPicView;
    }

    public void setReasonValue(int reasonValue) {
        this.reasonValue = reasonValue;
    }
}
