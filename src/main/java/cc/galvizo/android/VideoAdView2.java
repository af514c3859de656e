/*
 * Ad view that shows the wrapped ad data as an image or, for video material, as a video with a
 * centred play button that starts playback when tapped. While attached to a window it is
 * registered with the AdManager singleton under registryKey, which delivers focus, show, pause and
 * stop callbacks; detaching unregisters it.
 */
package cc.galvizo.android;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.galvizo.android.remote.container.dex.AbstractData;
import cc.galvizo.android.remote.container.dex.AdDataWrapper;
import fenteren.surgenc.advanndin.R;

public class VideoAdView2 extends BaseAdView2 implements AdManager.ViewListener {

    public ImageView playIcon;

    /**
     * Returns the icon, which is null until showPlayButton first runs.
     */
    public static ImageView getPlayIcon(VideoAdView2 view) {
        return view.playIcon;
    }

    /**
     * Wraps data only when no ad data exists yet, so later binds keep the first wrapper.
     */
    @Override
    public void bindAdData(Object data) {
        if (adData == null) {
            adData = new AdDataWrapper(data);
        }
    }

    /**
     * Always replaces the wrapper and resets state. Normal material hides any play icon, shows the
     * image and records one impression guarded by impressionRecorded; video material shows the
     * video and the play button; other types take neither branch.
     */
    @Override
    public void setAdData(Object data) {
        super.setAdData(data);

        adData = new AdDataWrapper(data);
        resetState();

        AbstractData.MaterialType materialType = adData.getMaterialType();
        if (materialType == AbstractData.MaterialType.NORMAL) {
            if (playIcon != null) {
                playIcon.setVisibility(View.GONE);
            }
            showImageAd(adData);

            if (adData != null && !impressionRecorded) {
                impressionRecorded = true;
                adData.recordImpression(this);
            }
        } else if (materialType == AbstractData.MaterialType.VIDEO) {
            showVideoAd(data);
            showPlayButton();
        }
    }

    /**
     * The icon is created once, 120×120 pixels centred in the layout, and then reused; each call
     * shows it again and replaces its click listener.
     */
    public final void showPlayButton() {
        if (playIcon == null) {
            playIcon = new ImageView(getContext());
            playIcon.setScaleType(ImageView.ScaleType.FIT_XY);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(120, 120);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(playIcon, params);
        }

        playIcon.setImageResource(R.drawable.bd_ic_video_play);
        playIcon.setVisibility(View.VISIBLE);
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playIcon.setVisibility(GONE);
                startPlay();
            }
        });
    }

    /**
     * Resumes only when both view and window have focus, the user hasn't paused and resuming is
     * enabled; losing focus always pauses.
     */
    @Override
    public void onFocusChanged(View view, boolean gainFocus) {
        if (gainFocus) {
            if (hasWindowFocus()) {
                if (!pausedByUser && resumeEnabled) {
                    resumePlay();
                }
            }
        } else {
            pausePlay();
        }
    }

    @Override
    public void onMessage(String cmd) {

    }

    @Override
    public void onShow() {
        handleShow();
    }

    @Override
    public void onHide() {

    }

    /**
     * Hides the play icon; no playback call is made here.
     */
    @Override
    public void onPause() {
        if (playIcon != null) {
            playIcon.setVisibility(GONE);
        }
    }

    @Override
    public void onStop() {
        if (playIcon != null) {
            playIcon.setVisibility(GONE);
        }
    }

    @Override
    public void onReset() {

    }

    public VideoAdView2(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdManager.getInstance().register(registryKey, this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdManager.getInstance().unregister(registryKey);
    }
}
