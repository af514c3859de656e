/*
 * Maps a job request to the Android thread priority to run it at.
 */
package com.vungle.ads.internal.task;

import org.jetbrains.annotations.NotNull;

public interface ThreadPriorityProvider {
   int makeAndroidThreadPriority(@NotNull JobRequest request);
}
