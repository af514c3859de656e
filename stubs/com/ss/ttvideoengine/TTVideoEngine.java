/*
 * Most setters here drop their values, which the real engine applies to its player; position and
 * duration come only from this class's fields and the model.
 */
package com.ss.ttvideoengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.source.VideoModelSource;

/**
 * Stands in for BytePlus TTVideoEngine (not served). The engine renders nothing: play() reports prepare, prepared,
 * render start and playing on the main looper, then the position each second up to the model's duration and the end.
 */
public class TTVideoEngine {
    private static final String DEVICE_ID = java.util.UUID.randomUUID().toString();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoEngineCallback callback;
    private VideoModelSource source;
    private Resolution resolution;
    private boolean prepared;
    private boolean released;
    private boolean looping;
    private int state; // 0 stopped, 1 playing, 2 paused
    private int positionMs;

    public TTVideoEngine(Context context, int type) {
    }

    public static String getDeviceID() {
        return DEVICE_ID;
    }

    public static void setIntValue(int key, int value) {
    }

    public void setIntOption(int key, int value) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setStrategySource(VideoModelSource source) {
        this.source = source;
        this.resolution = source.resolution;
    }

    public void setTag(String tag) {
    }

    public void setDisplayMode(View view, int mode) {
    }

    public void setVideoEngineCallback(VideoEngineCallback callback) {
        this.callback = callback;
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
    }

    public void setVideoEngineInfoListener(VideoEngineInfoListener listener) {
    }

    public void setSurface(Surface surface) {
    }

    public void setStartTime(int ms) {
        positionMs = ms;
    }

    public void setIsMute(boolean mute) {
    }

    /**
     * Ignored: ticks always add 1000 ms per second, so a speed set here changes nothing, unlike
     * the real engine.
     */
    public void setPlaybackParams(PlaybackParams params) {
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isReleased() {
        return released;
    }

    public int getPlaybackState() {
        return state;
    }

    public int getDuration() {
        return source == null || source.videoModel == null ? 0 : (int) (source.videoModel.getDuration() * 1000L);
    }

    public IVideoModel getIVideoModel() {
        return source == null ? null : source.videoModel;
    }

    public Resolution getCurrentResolution() {
        return resolution;
    }

    public void configResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    public void play() {
        if (released || state == 1) return;
        if (!prepared) {
            prepared = true;
            post(() -> callback.onPrepare(this));
            post(() -> callback.onPrepared(this));
            post(() -> callback.onRenderStart(this));
        }
        state = 1;
        post(() -> callback.onPlaybackStateChanged(this, 1));
        handler.postDelayed(tick, 1000);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != 1 || callback == null) return;
            positionMs += 1000;
            if (positionMs >= getDuration()) {
                positionMs = 0;
                if (!looping) {
                    state = 0;
                    callback.onPlaybackStateChanged(TTVideoEngine.this, 0);
                    callback.onCompletion(TTVideoEngine.this);
                    return;
                }
            }
            callback.onCurrentPlaybackTimeUpdate(TTVideoEngine.this, positionMs);
            handler.postDelayed(this, 1000);
        }
    };

    public void pause() {
        setState(2);
    }

    public void stop() {
        setState(0);
    }

    public void seekTo(int ms, SeekCompletionListener listener) {
        positionMs = ms;
        // Always reports success and keeps any position, even past the duration; the real engine's
        // callback can report false.
        post(() -> listener.onCompletion(true));
    }

    public void releaseAsync() {
        released = true;
        state = 0;
        handler.removeCallbacksAndMessages(null);
    }

    private void setState(int newState) {
        handler.removeCallbacks(tick);
        if (state != newState) {
            state = newState;
            post(() -> callback.onPlaybackStateChanged(this, newState));
        }
    }

    private void post(Runnable r) {
        if (callback != null) handler.post(r);
    }
}
