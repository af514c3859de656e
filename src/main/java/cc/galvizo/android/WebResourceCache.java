/*
 * Keeps the application context, a cache directory name read through ImageLoader under the key
 * "web_res", and a size limit of 5,242,880 bytes.
 */
package cc.galvizo.android;

import android.content.Context;

public class WebResourceCache {
    // 5M
    public final int maxCacheSize = 5 * 1024 * 1024;

    public Context appContext;
    public final String cacheDirName;

    public WebResourceCache(Context context) {
        this.appContext = context.getApplicationContext();
        cacheDirName = ImageLoader.getInstance(context).getString("web_res");
    }


}
