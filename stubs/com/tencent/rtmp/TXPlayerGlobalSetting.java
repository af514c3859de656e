// Stand-in for the Tencent player SDK's com.tencent.rtmp.TXPlayerGlobalSetting: keeps the cache settings.
package com.tencent.rtmp;

public class TXPlayerGlobalSetting {
    private static String cacheFolderPath;
    private static int maxCacheSize;

    public static void setCacheFolderPath(String path) { cacheFolderPath = path; }

    public static String getCacheFolderPath() { return cacheFolderPath; }

    public static void setMaxCacheSize(int sizeMb) { maxCacheSize = sizeMb; }

    public static int getMaxCacheSize() { return maxCacheSize; }
}
