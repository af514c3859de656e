package com.bumptech.glide;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;

import app.analytics2.AnalyticsLogger;
import drama.task.LabeledValue;
import kotlin.Pair;

/** The crash reporter's "caught" hook that the shrinker outlined into this library package: logs the throwable under the tag. */
public final class POOP_2 {
    public static void PPOPP(Throwable e, String tag) {
        Log.w(tag, e);
    }

    /** Outlined event report: the event and its parameters (values as text) go to the analytics logger. */
    @SafeVarargs
    public static void P9999(String event, Pair<String, ?>... params) {
        Pair<String, String>[] texts = new Pair[params.length];
        for (int i = 0; i < params.length; i++) {
            texts[i] = new Pair<>(params[i].getFirst(), String.valueOf(params[i].getSecond()));
        }
        AnalyticsLogger.INSTANCE.logEvent(event, texts);
    }

    /** Outlined ad-load failure report: the ad unit, its key, the network, the error, seconds taken and the format. */
    public static void P999O(String name, String key, Object network, LabeledValue error, String seconds, Object format) {
        P9999("ad_load_fail", new Pair<>("name", name), new Pair<>("key", key), new Pair<>("network", network),
                new Pair<>("code", error.getCode()), new Pair<>("message", error.getMessage()),
                new Pair<>("seconds", seconds), new Pair<>("format", format));
    }

    /** Outlined screen size in pixels. */
    public static Point POP9(boolean real) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
