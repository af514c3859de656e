// Stands in for MMKV as repackaged in the GalviZo ad SDK (com.preff.admmkv, obfuscated names; the served
// com.tencent:mmkv needs its native core, which does not load under Robolectric): one SharedPreferences file per id.
package com.preff.admmkv;

import android.content.Context;
import android.content.SharedPreferences;

import cc.galvizo.android.SdkContext;

public class MMKV {
    final SharedPreferences prefs;

    MMKV(String id) {
        prefs = SdkContext.getContext().getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    // mmkvWithID(id)
    public static MMKV PPOPP(String id) {
        return new MMKV(id);
    }

    // mmkvWithID(id, rootPath)
    public static MMKV POOP(String id, String rootPath) {
        return new MMKV(rootPath + "_" + id);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
