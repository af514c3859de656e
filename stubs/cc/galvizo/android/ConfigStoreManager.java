// Stands in for the GalviZo ad SDK's ConfigStoreManager (not in the repo): config switches kept in SharedPreferences.
package cc.galvizo.android;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigStoreManager {
    public final SharedPreferences prefs;

    public ConfigStoreManager(Context context) {
        prefs = context.getSharedPreferences("galvizo_config", Context.MODE_PRIVATE);
    }

    public static ConfigStoreManager getInstance(Context context) {
        return new ConfigStoreManager(context);
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
