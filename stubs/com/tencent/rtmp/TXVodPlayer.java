// Stand-in for the Tencent player SDK's com.tencent.rtmp.TXVodPlayer (native, not served by any registry). Renders
// nothing: it takes the URL or file id and reports begin (2004), its first frame (2017), progress (2005, every
// progress interval) and end (2006) on the main looper's clock, over a fixed DURATION_MS.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    /**
     * Every source lasts this long here, whatever its URL or file id; the real player reads the
     * duration from the stream.
     */
    public static final int DURATION_MS = 60_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private int intervalMs = 500;
    private boolean loop;
    private boolean autoPlay = true;
    private boolean firstFrameShown;
    private boolean playing;
    private float rate = 1f;
    private int positionMs;
    private int startMs;
    private String source;

    private final Runnable tick = new Runnable() {
        @Override public void run() {
            if (!playing) return;
            positionMs = Math.min(DURATION_MS, positionMs + (int) (intervalMs * rate));
            event(2005);
            if (positionMs >= DURATION_MS) {
                if (loop) { positionMs = 0; handler.postDelayed(this, intervalMs); return; }
                playing = false;
                event(2006);
                return;
            }
            handler.postDelayed(this, intervalMs);
        }
    };

    public TXVodPlayer(Context context) {}

    public void setConfig(TXVodPlayConfig config) { intervalMs = config.progressInterval; }
    public void setPlayerView(TXCloudVideoView view) {}
    public void setVodListener(ITXVodPlayListener l) { listener = l; }
    public void setLoop(boolean b) { loop = b; }
    public void setAutoPlay(boolean b) { autoPlay = b; }
    public void setRate(float r) { rate = r; }
    /**
     * This and the four setters after it are ignored here; the real player applies mute, bitrate,
     * decoding and render settings.
     */
    public void setMute(boolean mute) {}
    public void setBitrateIndex(int index) {}
    public void enableHardwareDecode(boolean b) {}
    public void setRenderRotation(int rotation) {}
    public void setRenderMode(int mode) {}
    public void setStartTime(int seconds) { startMs = seconds * 1000; }

    public int startVodPlay(String url) { return begin(url); }

    public int startVodPlay(TXPlayInfoParams params) { return begin(params.fileId); }

    private int begin(String src) {
        handler.removeCallbacks(tick);
        source = src;
        firstFrameShown = false;
        positionMs = startMs;
        startMs = 0;
        playing = false;
        handler.post(() -> {
            event(2013); // prepared
            if (autoPlay) resume();
        });
        return 0;
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (source == null || playing || positionMs >= DURATION_MS) return; // ended: a seek back plays again
        playing = true;
        event(2004);
        if (!firstFrameShown) {
            firstFrameShown = true;
            event(2017);
        }
        handler.postDelayed(tick, intervalMs);
    }

    /**
     * Only the position moves here, clamped to 0..DURATION_MS: seek(75) gives 60000, after which
     * resume refuses until a seek back.
     */
    public void seek(float seconds) {
        positionMs = Math.max(0, Math.min(DURATION_MS, (int) (seconds * 1000)));
    }

    public int stopPlay(boolean clearLastFrame) {
        pause();
        source = null;
        return 0;
    }

    public boolean isPlaying() { return playing; }

    public float getCurrentPlaybackTime() { return positionMs / 1000f; }

    public float getDuration() { return DURATION_MS / 1000f; }

    private void event(int code) {
        if (listener == null) return;
        Bundle b = new Bundle();
        b.putInt("EVT_PLAY_PROGRESS", positionMs / 1000);
        b.putInt("EVT_PLAY_DURATION", DURATION_MS / 1000);
        b.putInt("EVT_PLAY_PROGRESS_MS", positionMs);
        b.putInt("EVT_PLAY_DURATION_MS", DURATION_MS);
        listener.onPlayEvent(this, code, b);
    }
}
