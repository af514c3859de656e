/*
 * Declares the player controls a short-play detail page offers its host, as a Fragment whose
 * subclasses do the playing: start, pause and stop, jumping to an episode index and time,
 * resolution, speed, mute, preloading and immersive mode, plus a host view for the bottom area.
 */
package com.bytedance.sdk.ixdatra.api;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ss.ttvideoengine.Resolution;

/** The drama detail page that PSSDK.createDetailFragment hands out; its player controls. */
public abstract class IxdaTraFragment extends Fragment {
    /** Kinds of content shown in the page's bottom area. */
    public enum BottomViewType {
        AD, CUSTOM
    }

    public abstract void startPlay();

    public abstract void pausePlay();

    public abstract void stopPlay();

    public abstract void startPlayIndex(int startPlayIndex);

    /**
     * Combines an episode jump with a start offset in whole seconds.
     */
    public abstract void startPlayIndexAndTimeSeconds(int startPlayIndex, int playAtTimeSeconds);

    public abstract void setCurrentPlayTimeSeconds(int timeSeconds);

    public abstract void setResolution(Resolution resolution);

    public abstract void setVideoSpeed(float speed);

    public abstract void setMuted(boolean mute);

    public abstract boolean isMute();

    public abstract void preLoadVideo(PSSDK.ActionResultListener resultListener);

    public abstract void requestStartImmersiveMode();

    public abstract void requestStopImmersiveMode();

    public abstract void requestExitImmersiveMode();

    /**
     * The BottomViewType says what the given root view holds, an ad or custom content.
     */
    public abstract void setBottomExtraViewContent(View rootView, BottomViewType bottomViewType);
}
