// Stand-in for the Tencent player SDK's com.tencent.rtmp.downloader.ITXVodFilePreloadListener.
package com.tencent.rtmp.downloader;

import android.os.Bundle;

public abstract class ITXVodFilePreloadListener {
    public void onStart(int taskId, String fileId, String url, Bundle bundle) {}

    public abstract void onComplete(int taskId, String url);

    public abstract void onError(int taskId, String url, int code, String msg);
}
