package com.inmobi.media;

import java.util.List;

/** Stands in for an InMobi SDK internal (shrunk name M2) whose task the shrinker merged into SdkTaskRunnable; does nothing. */
public final class M2 {
    public static void a(List<?> list) {
    }
}
