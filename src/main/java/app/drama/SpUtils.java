/*
 * Provides one shared wrapper for the "jowospUtils" preferences file, created on first use and
 * kept in a static map. Writes use apply, so they return before reaching disk.
 */
package app.drama;

import android.content.SharedPreferences;

import java.util.HashMap;

public final class SpUtils {
    public static final HashMap instances = new HashMap();
    /**
     * SdkManager.application must be set when the first instance is created.
     */
    public final SharedPreferences prefs = SdkManager.application.getSharedPreferences("jowospUtils", 0);

    public final void putString(String str, String str2) {
        this.prefs.edit().putString(str, str2).apply();
    }

    public static SpUtils getInstance() {
        HashMap hashMap = instances;
        SpUtils spUtils = (SpUtils) hashMap.get("jowospUtils");
        if (spUtils == null) {
            // The second lookup under the class lock keeps one instance when two threads miss the
            // first check together.
            synchronized (SpUtils.class) {
                spUtils = (SpUtils) hashMap.get("jowospUtils");
                if (spUtils == null) {
                    spUtils = new SpUtils();
                    hashMap.put("jowospUtils", spUtils);
                }
            }
        }
        return spUtils;
    }
}
