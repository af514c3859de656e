/*
 * Queues job requests for execution and cancels pending jobs by tag.
 */
package com.vungle.ads.internal.task;

import org.jetbrains.annotations.NotNull;

public interface JobScheduler2 {
   void cancelPendingJob(@NotNull String tag);

   void execute(@NotNull JobRequest request);
}
