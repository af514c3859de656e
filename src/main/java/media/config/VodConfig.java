/*
 * Holds a cache size and a cache directory path, built either directly or from CacheSettings; a
 * kind code records which constructor ran.
 */
package media.config;

import cache.CacheSettings;

import androidx.activity.POP9;

public final class VodConfig {
    public final int kind;
    public final int maxCacheSize;
    public final String cacheDirPath;

    public VodConfig(int maxCacheSize,String cacheDirPath){
        this.kind = 0;
        this.maxCacheSize = maxCacheSize;
        this.cacheDirPath = cacheDirPath;
    }

    public VodConfig(CacheSettings cacheSettings){
        this.kind = 1;
        this.cacheDirPath =(String) cacheSettings.cacheDirPath;
        this.maxCacheSize = cacheSettings.maxCacheSize;
    }

    @Override
    public String toString() {
        // Only instances built from CacheSettings get the formatted text; kind 0 falls back to
        // Object.toString.
        switch (this.kind) {
            case 1:
                StringBuilder sb = new StringBuilder("VodConfig{cacheDirPath='");
                sb.append(this.cacheDirPath);
                sb.append("', maxCacheSize=");
                // POP9.PO9 receives the builder, the size and the closing text to finish the
                // string.
                return POP9.PO9(sb, this.maxCacheSize, ", loaderType=0}");
            default:
                return super.toString();
        }
    }
}
