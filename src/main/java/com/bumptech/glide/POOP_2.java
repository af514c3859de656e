package com.bumptech.glide;

import android.util.Log;

/** The crash reporter's "caught" hook that the shrinker outlined into this library package: logs the throwable under the tag. */
public final class POOP_2 {
    public static void PPOPP(Throwable e, String tag) {
        Log.w(tag, e);
    }
}
