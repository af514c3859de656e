package cache;

import android.content.Context;

import java.io.File;

/** Stands in for the BytePlus VOD SDK's cache settings (and its builder): cache folder and size. */
public class CacheSettings {
    public String cacheDir;
    public Object cacheDirPath;
    public int maxCacheSize = 300 * 1024 * 1024;

    public CacheSettings(Context context) {
        cacheDir = new File(context.getCacheDir(), "video_cache").getAbsolutePath();
    }

    public CacheSettings build() {
        cacheDirPath = cacheDir;
        return this;
    }
}
