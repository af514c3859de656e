// Stand-in for the Tencent player SDK's com.tencent.rtmp.downloader.TXVodPreloadManager: nothing is downloaded; each
// task reports start and completion at once on the main looper.
package com.tencent.rtmp.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.tencent.rtmp.TXPlayInfoParams;
import java.util.HashSet;
import java.util.Set;

public class TXVodPreloadManager {
    private static final TXVodPreloadManager INSTANCE = new TXVodPreloadManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Integer> live = new HashSet<>();
    private int nextId = 1;

    public static TXVodPreloadManager getInstance(Context context) { return INSTANCE; }

    /**
     * The seconds and bytes limits are ignored, since nothing is fetched.
     */
    public int startPreload(TXPlayInfoParams params, float seconds, long bytes, ITXVodFilePreloadListener listener) {
        int id = nextId++;
        live.add(id);
        if (listener != null) handler.post(() -> {
            if (!live.remove(id)) return;
            listener.onStart(id, params.fileId, params.fileId, null);
            listener.onComplete(id, params.fileId);
        });
        return id;
    }

    public void stopPreload(int taskId) { live.remove(taskId); }
}
