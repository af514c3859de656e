package com.bytedance.sdk.openadsdk.mediation.strategy;

import android.content.Context;
import android.content.SharedPreferences;

/** A named settings store of the mediation (one SharedPreferences file per name); members as callers come in. */
public class AdStrategy {
    private final SharedPreferences prefs;

    private AdStrategy(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static AdStrategy get(String name, Context context) {
        return new AdStrategy(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
